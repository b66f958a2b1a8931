/* Stand-in for Google Play Billing's SkuDetails: the product a flow buys. */
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku;
    }
}
