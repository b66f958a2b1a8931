/*
 * Plain holder for an order id and a product id; both stay null until set, and neither setter
 * checks its value.
 */
package mobi.zendanix.integrate.util;

/**
 * The server's order for a payment: its id and the store product it buys.
 */
public class OrderInfo {
    private String orderId;
    private String productId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
