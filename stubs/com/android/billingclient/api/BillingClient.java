/*
 * Stand-in for Google Play Billing's BillingClient. It answers unpaid: a billing flow ends as
 * cancelled by the user. Only a test's own call to payNextPurchase() makes the next flow paid;
 * the paid purchase is then owned until it is consumed. Answers reach their listeners on the
 * main thread, as the real client delivers them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNext;
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Makes the next billing flow end paid. Only a test calls this. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without setListener or enablePendingPurchases, whereas Google Play Billing's
         * build() throws IllegalArgumentException when either is missing.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK, whereas the real client can fail to connect, for example with
        // BILLING_UNAVAILABLE.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener skuListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            // Returns details for every requested id, whereas Play returns only products set up
            // for the app.
            details.add(new SkuDetails(sku));
        }
        mainHandler.post(() -> skuListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.sku;
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                return deliver(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.", null);
            }
        }
        if (!payNext) {
            return deliver(BillingResponseCode.USER_CANCELED, "User canceled the purchase.", null);
        }
        payNext = false;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId);
            String data = json.toString();
            // The signature is an unkeyed SHA-256 digest of the JSON, whereas Play signs purchase
            // data with the app's key so that it can be checked against the app's public key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
            Purchase purchase = new Purchase(data, Base64.encodeToString(digest, Base64.NO_WRAP));
            owned.add(purchase);
            return deliver(BillingResponseCode.OK, "", Collections.singletonList(purchase));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private BillingResult deliver(int code, String message, List<Purchase> purchases) {
        mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(code, message), purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user");
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(purchase);
                result = new BillingResult(BillingResponseCode.OK, "");
                break;
            }
        }
        BillingResult answer = result;
        mainHandler.post(() -> consumeListener.onConsumeResponse(answer, params.purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }
}
