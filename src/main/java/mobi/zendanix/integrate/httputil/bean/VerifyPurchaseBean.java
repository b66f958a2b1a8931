/*
 * Acceptance is read from the inherited code, 0 meaning success; data.msg only carries the
 * answer's msg text.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * Answer of /payment/google/notify: whether the server accepted the purchase.
 */
public class VerifyPurchaseBean extends CodeMessage {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
