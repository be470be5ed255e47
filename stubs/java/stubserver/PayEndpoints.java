// Replacement server: the pay API endpoints (see StubServer).
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayEndpoints {

    static void register(StubServer s) {
        // issue 8, pay screen: the enabled pay types by name, and a payment with the data its channel needs
        s.handle("GET", "/pay/types", req -> {
            Map<String, Object> types = new LinkedHashMap<>();
            for (Map<String, Object> row : s.table("pay_types")) {
                if (Boolean.TRUE.equals(row.get("enabled"))) types.put((String) row.get("name"), row);
            }
            return StubServer.ok(types);
        });
        s.handle("POST", "/pay/pay", req -> {
            List<Map<String, Object>> orders = s.find("orders", "orderId", req.param("order_id"));
            if (orders.isEmpty()) return StubServer.fail("订单不存在");
            Map<String, Object> order = orders.get(0);
            if (!String.valueOf(order.get("userId")).equals(req.param("pay_user_id"))) return StubServer.fail("不是您的订单");
            String repairId = req.param("repair_id");
            double amount;
            if (repairId != null) {
                Map<?, ?> repair = (Map<?, ?>) order.get("orderRepair");
                if (repair == null || !repairId.equals(repair.get("repairId"))) return StubServer.fail("补款单不存在");
                amount = ((Number) repair.get("repairAmount")).doubleValue();
            } else {
                if (OrderEndpoints.status(order) != 0) return StubServer.fail("订单不是待支付状态");
                amount = ((Number) order.get("orderTotalAmount")).doubleValue();
            }
            String couponId = req.param("coupon_id");
            if (couponId != null) {
                // the payer's coupon, of the order's kind, for an amount it covers
                List<Map<String, Object>> coupons = s.find("coupons", "id", couponId);
                Map<String, Object> coupon = coupons.isEmpty() ? null : coupons.get(0);
                if (coupon == null || !String.valueOf(coupon.get("userId")).equals(req.param("pay_user_id"))
                        || !String.valueOf(coupon.get("type")).equals(String.valueOf(order.get("orderType")))
                        || ((Number) coupon.get("minAmount")).doubleValue() > amount) {
                    return StubServer.fail("优惠券不可用");
                }
                amount = Math.max(0, amount - ((Number) coupon.get("amount")).doubleValue());
            }
            String payId = s.nextId();
            Map<String, Object> detail = new LinkedHashMap<>();
            switch (req.param("pay_type")) {
                case "1":
                    detail.put("aliSign", String.format("app_id=2021000000000001&out_trade_no=%s&total_amount=%.2f&sign_type=RSA2",
                            payId, amount));
                    break;
                case "2":
                    detail.put("appId", "wx5f3c8d2a1b0e4c67");
                    detail.put("partnerId", "1900000109");
                    detail.put("prepayId", "wx" + payId);
                    detail.put("key", "8934e7d15453e97507ef794cf7b0519d");
                    break;
                case "3":
                    detail.put("tn", "8021" + payId);
                    break;
                case "4":
                case "5":
                    detail.put("payUrl", "http://localhost:" + StubServer.PORT + "/pay/page?pay_id=" + payId);
                    break;
                default:
                    return StubServer.fail("不支持的支付方式");
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("payId", payId);
            payment.put("orderId", req.param("order_id"));
            payment.put("userId", req.param("pay_user_id"));
            payment.put("payType", Integer.parseInt(req.param("pay_type")));
            payment.put("couponId", couponId);
            payment.put("repairId", repairId);
            payment.put("amount", amount);
            s.table("payments").add(payment);
            return StubServer.ok(detail);
        });
        // the web pay page of a payment (the two web pay types)
        s.handle("GET", "/pay/page", req -> {
            List<Map<String, Object>> payments = s.find("payments", "payId", req.param("pay_id"));
            return payments.isEmpty() ? "支付单不存在" : String.format("订单 %s 应付 ¥%.2f",
                    payments.get(0).get("orderId"), ((Number) payments.get(0).get("amount")).doubleValue());
        });
    }
}
