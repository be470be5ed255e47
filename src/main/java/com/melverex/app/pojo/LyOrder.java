package com.melverex.app.pojo;

import java.util.List;

/**
 * Order record: id, source, a string extension, total amount, child entries, an optional repair,
 * user id, type and status.
 */
public class LyOrder {
    private String orderId;
    private int source;
    /**
     * The extension is kept as one raw string rather than a typed object.
     */
    private String orderExtension;
    private float orderTotalAmount;
    /**
     * Has no initializer, so it stays null until it is filled.
     */
    private List<LyOrderChildInfo> orderChildInfo;
    private OrderRepair orderRepair;
    private String userId;
    private int orderType, orderStatus;

    public String getOrderId() { return orderId; }
    public int getSource() { return source; }
    public String getOrderExtension() { return orderExtension; }
    public float getOrderTotalAmount() { return orderTotalAmount; }
    public List<LyOrderChildInfo> getOrderChildInfo() { return orderChildInfo; }
    public OrderRepair getOrderRepair() { return orderRepair; }
    public String getUserId() { return userId; }
    public int getOrderType() { return orderType; }
    public int getOrderStatus() { return orderStatus; }
}
