/*
 * Write-only refund request for one child item of an order. Setters fill the order and child ids,
 * the ticket price as text, a free-text reason and two int codes. There are no getters.
 */
package com.melverex.app.pojo;

public class RefundOrderChild {
    private String orderId, orderChildId, ticketPrice, refundReason;
    private int refundReasonType, refundCategory;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setOrderChildId(String orderChildId) { this.orderChildId = orderChildId; }
    public void setTicketPrice(String ticketPrice) { this.ticketPrice = ticketPrice; }
    public void setRefundReason(String refundReason) { this.refundReason = refundReason; }
    public void setRefundReasonType(int refundReasonType) { this.refundReasonType = refundReasonType; }
    public void setRefundCategory(int refundCategory) { this.refundCategory = refundCategory; }
}
