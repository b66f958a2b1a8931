/*
 * Exercises MyActivity's pay buttons. Each test starts the activity and logs in as a guest, then
 * taps a pay button and waits on toasts, on requests Screens recorded for the payment paths, and
 * on BillingManager's purchase list. A paid purchase goes through an order-id request, the store
 * flow, verification at /payment/google/notify and consumption, which empties that list. The
 * three-second guard between pay taps, the saved role info and the login account are shared state
 * that the tests set or wait out.
 */
package com.zendanix.over_seas_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.sun.net.httpserver.HttpServer;
import com.zendanix.overseas.demo.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import launch.Screens;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.payment.google.billing.BillingManager;
import mobi.zendanix.integrate.util.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo app's pay buttons against the billing stand-in, which answers unpaid unless the test
 * pays the next purchase itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private ActivityController<MyActivity> controller;
    private MyActivity activity;

    /**
     * Waits for the first login toast, so every pay test starts logged in with a guest account.
     */
    @Before
    public void startAndLogIn() throws Exception {
        Screens.useServer();
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
        Screens.idleUntil(() -> ShadowToast.showedToast("demo初始化成功"));
        activity.findViewById(R.id.login).performClick();
        Screens.idleUntil(() -> Screens.shown("demo登录成功") > 0);
    }

    /**
     * loginAccount is static on MyActivity, so it is cleared here; otherwise one test's guest
     * would carry into the next.
     */
    @After
    public void reset() throws Exception {
        MyActivity.loginAccount = "";
        Screens.resetSdk();
    }

    /**
     * With no paid result queued, the flow ends cancelled. pay1 orders smtest3, which the last
     * order-id request must name.
     */
    @Test
    public void anUnpaidFlowEndsCancelled() throws Exception {
        activity.findViewById(R.id.pay1).performClick();
        Screens.idleUntil(() -> ShadowToast.showedToast("demo支付取消"));
        List<String> orders = Screens.requests("/payment/google/get_order_id");
        assertTrue(orders.get(orders.size() - 1).contains("\"product_id\":\"smtest3\""));
    }

    @Test
    public void aPaidPurchaseIsVerifiedReportedAndConsumed() throws Exception {
        int notified = Screens.requests("/payment/google/notify").size();
        // Queues a paid result for the next flow, so pay2's flow gets a paid purchase.
        BillingClient.payNextPurchase();
        activity.findViewById(R.id.pay2).performClick();
        Screens.idleUntil(() -> ShadowToast.showedToast("demo支付成功"));
        // Waits for both the notify request and an empty purchase list; the list empties only once
        // the purchase is consumed.
        Screens.idleUntil(() -> Screens.requests("/payment/google/notify").size() > notified
                && BillingManager.getInstance().getPurchases().isEmpty());
        // The last payment log line is the report. It must carry pay2's price of 1.99 and the
        // current account.
        String report = Screens.requests("/api/logs/init").stream()
                .filter(line -> line.contains("\"logType\":\"payment\",\"game_id\"")).reduce((a, b) -> b).get();
        assertTrue(report, report.contains("\"total_fee\":\"1.99\"") && report.contains(MyActivity.loginAccount));
    }

    /**
     * pay3 is tapped straight after pay1, inside three seconds, so exactly one order id is
     * requested and the second tap only gets the too-frequent toast.
     */
    @Test
    public void aSecondTapWithinThreeSecondsIsRefused() throws Exception {
        int orders = Screens.requests("/payment/google/get_order_id").size();
        activity.findViewById(R.id.pay1).performClick();
        activity.findViewById(R.id.pay3).performClick();
        Screens.idleUntil(() -> ShadowToast.showedToast("demo支付取消"));
        assertTrue(ShadowToast.showedToast("Too frequent, please try again later"));
        assertEquals(orders + 1, Screens.requests("/payment/google/get_order_id").size());
    }

    @Test
    public void withoutRoleInfoThePaymentStops() throws Exception {
        // The server stand-in answers under its own lock, so the order comes back after the role
        // is gone.
        synchronized (Screens.server()) {
            activity.findViewById(R.id.pay1).performClick();
            GameMethod.getInstance().saveRoleInfo(activity, null);
        }
        Screens.idleUntil(() -> ShadowToast.showedToast("Please keep role information"));

        // Waits out the three-second guard so this tap is not refused as too frequent. With the
        // role info still gone, it ends in the exception toast.
        Thread.sleep(3100);
        activity.findViewById(R.id.pay1).performClick();
        Screens.idleUntil(() -> ShadowToast.showedToast("demoexception found"));
    }

    @Test
    public void aRefusedOrderIdFailsThePaymentAndIsReported() throws Exception {
        // No account, as right after a logout; a logout itself logs in again at once, and that
        // answer can arrive before the order request.
        AccountStore.getInstance().setLoginAccount("");
        // A role is present but the account is empty, so the order-id request is refused. The
        // refusal must appear both as a toast and in a pay_error log.
        GameMethod.getInstance().saveRoleInfo(activity, new RoleInfo());
        activity.findViewById(R.id.pay4).performClick();
        Screens.idleUntil(() -> ShadowToast.showedToast("demoPlease log in before paying"));
        Screens.idleUntil(() -> Screens.requests("/api/logs/init").stream()
                .anyMatch(line -> line.contains("\"pay_error\"") && line.contains("Please log in before paying")));
    }

    /**
     * Resuming checks the purchases the store still holds. The earlier purchase is verified with
     * its profile id ZD-earlier as order_id and then consumed.
     */
    @Test
    public void onResumeVerifiesPurchasesTheAccountStillOwns() throws Exception {
        ownAnEarlierPurchase();
        int notified = Screens.requests("/payment/google/notify").size();
        controller.pause().resume();
        Screens.idleUntil(() -> Screens.requests("/payment/google/notify").size() > notified
                && BillingManager.getInstance().getPurchases().isEmpty());
        assertTrue(Screens.requests("/payment/google/notify").get(notified).contains("\"order_id\":\"ZD-earlier\""));
    }

    @Test
    public void anUnreadableVerifyAnswerKeepsThePurchaseAndAsksAgain() throws Exception {
        ownAnEarlierPurchase();
        Field payCount = DefaultGameMethod.class.getDeclaredField("payCount");
        payCount.setAccessible(true);
        // The private static payCount is set through reflection to 3 before the resume.
        payCount.setInt(null, 3);
        AtomicInteger pages = new AtomicInteger();
        // This server answers notify with an HTML page and counts the hits. After one hit the
        // purchase must still be held; once sdk.host is restored, the SDK asks again and the
        // normal server verifies and consumes it.
        HttpServer outage = Screens.answering("<html>Bad gateway</html>", "/payment/google/notify", pages);
        String host = System.getProperty("sdk.host");
        System.setProperty("sdk.host", "http://127.0.0.1:" + outage.getAddress().getPort());
        int notified = Screens.requests("/payment/google/notify").size();
        try {
            controller.pause().resume();
            Screens.idleUntil(() -> pages.get() == 1);
            Screens.settle();
            assertEquals(1, BillingManager.getInstance().getPurchases().size());
        } finally {
            System.setProperty("sdk.host", host);
            outage.stop(0);
        }
        Screens.idleUntil(() -> Screens.requests("/payment/google/notify").size() > notified
                && BillingManager.getInstance().getPurchases().isEmpty());
    }

    /** An earlier purchase of smtest5, paid and still owned, as the store hands it back. */
    private void ownAnEarlierPurchase() throws Exception {
        // A separate client with an empty listener buys outside the pay buttons. The profile id
        // and the current account are set on the flow, and BillingManager must then hold exactly
        // that one purchase.
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> { }).build();
        List<SkuDetails> details = new ArrayList<>();
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList("smtest5")).build(),
                (result, list) -> details.addAll(list));
        Screens.idleUntil(() -> !details.isEmpty());
        BillingClient.payNextPurchase();
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0))
                .setObfuscatedProfileId("ZD-earlier").setObfuscatedAccountId(MyActivity.loginAccount).build());
        assertEquals(1, BillingManager.getInstance().getPurchases().size());
    }
}
