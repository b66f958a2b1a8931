/*
 * order_id and product_id match the answer's keys exactly for Gson; they, and data itself, are
 * null when absent from the answer.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * Answer of /payment/google/get_order_id: the new order and the store product it buys.
 */
public class OrderIdBean extends CodeMessage {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String order_id;
        private String product_id;

        public String getOrder_id() {
            return order_id;
        }

        public String getProduct_id() {
            return product_id;
        }
    }
}
