/*
 * Wraps one Google Play BillingClient for in-app products. init must supply the context and the
 * setters must supply the listeners before connect, because connect copies the purchases and
 * connection listeners into a new client. Product lookups and consumes pass the product lookup and
 * consume listeners stored at the time of each call, so those two can change between calls. All
 * results arrive asynchronously through the listeners, except getPurchases, which asks the client
 * directly and returns.
 */
package mobi.zendanix.integrate.payment.google.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.helper.AppLog;

/**
 * Google Play Billing for the SDK: one client, built on connect with the listeners set before it.
 * Product lookups, purchases and consumes answer through those listeners.
 */
public class BillingManager {
    private static BillingManager instance;
    private Context context;
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClientStateListener billingClientStateListener;
    private ConsumeResponseListener consumeResponseListener;
    private SkuDetailsResponseListener skuDetailsResponseListener;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so the client built in connect is not tied to one
        // activity's lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Read only when connect builds the client; setting it later affects the next connect, not the
     * current client.
     */
    public BillingManager setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
        return this;
    }

    public BillingManager setBillingClientStateListener(BillingClientStateListener listener) {
        this.billingClientStateListener = listener;
        return this;
    }

    public BillingManager setConsumeResponseListener(ConsumeResponseListener listener) {
        this.consumeResponseListener = listener;
        return this;
    }

    /**
     * Read on each querySkuDetails call, so replacing it takes effect for the next lookup.
     */
    public BillingManager setSkuDetailsResponseListener(SkuDetailsResponseListener listener) {
        this.skuDetailsResponseListener = listener;
        return this;
    }

    /**
     * connectType is Constants.GooglePayConnectType: 1 for a payment, 2 for anything else.
     */
    public void connect(int connectType) {
        // Every call builds a fresh client from the current context and listeners and replaces the
        // stored one; the connection result arrives on billingClientStateListener.
        AppLog.log("billing connect, type " + connectType);
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(billingClientStateListener);
    }

    public void reconnect(int connectType) {
        connect(connectType);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void querySkuDetails(String productId) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // Needs connect to have run first, since billingClient is null until then; the answer for
        // the single INAPP product goes to skuDetailsResponseListener.
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
    }

    /**
     * The in-app purchases the player owns and has not consumed; null before connect.
     */
    public List<Purchase> getPurchases() {
        if (billingClient == null) {
            return null;
        }
        // Answers from the client directly instead of through a listener, so the list is available
        // as soon as this returns.
        return billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }

    /**
     * A new connection makes the store read the player's purchases again.
     */
    public void refreshPurchases() {
        reconnect(Constants.GooglePayConnectType.OTHER_CONNECT);
    }

    public void consumePurchase(String purchaseToken) {
        // Also needs a connected client; the consume result and the same token come back through
        // consumeResponseListener.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                consumeResponseListener);
    }
}
