/* Stand-in for Google Play Billing's BillingFlowParams: the product and the buyer's ids. */
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;
    final String obfuscatedProfileId;
    final String obfuscatedAccountId;

    private BillingFlowParams(Builder builder) {
        this.skuDetails = builder.skuDetails;
        this.obfuscatedProfileId = builder.obfuscatedProfileId;
        this.obfuscatedAccountId = builder.obfuscatedAccountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String obfuscatedProfileId;
        private String obfuscatedAccountId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        /**
         * Builds even when no SkuDetails was set; the library's build throws
         * IllegalArgumentException then.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
