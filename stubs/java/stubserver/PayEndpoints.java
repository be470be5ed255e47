// Replacement server: the pay API endpoints (see StubServer).
package stubserver;

import java.util.*;

public class PayEndpoints {

    static void register(StubServer s) {
        s.handle("GET", "/pay/types", req -> StubServer.ok(s.table("pay_types").get(0)));
        s.handle("POST", "/pay/pay", req -> {
            Map<String, Object> order = s.find("orders", "orderId", req.param("order_id")).get(0);
            String payId = s.nextId(), couponId = req.param("coupon_id");
            double amount = ((Number) (req.param("repair_id") == null ? order.get("orderTotalAmount")
                    : ((Map<?, ?>) order.get("orderRepair")).get("repairAmount"))).doubleValue();
            if (couponId != null) {
                amount -= ((Number) s.find("coupons", "id", couponId).get(0).get("amount")).doubleValue();
            }
            Map<String, Object> payment = new HashMap<>(Map.of("payId", payId, "amount", amount));
            payment.put("couponId", couponId);
            s.table("payments").add(payment);
            switch (req.param("pay_type")) {
                case "1":
                    return StubServer.ok(Map.of("aliSign", "out_trade_no=" + payId + "&total_amount=" + amount));
                case "2":
                    return StubServer.ok(Map.of("appId", "wx5f3c8d2a1b0e4c67", "partnerId", "1900000109",
                            "prepayId", "wx" + payId, "key", "8934e7d15453e97507ef794cf7b0519d"));
                case "3":
                    return StubServer.ok(Map.of("tn", "8021" + payId));
                default:
                    return StubServer.ok(Map.of("payUrl",
                            "http://localhost:" + StubServer.PORT + "/pay/page?pay_id=" + payId));
            }
        });
        s.handle("GET", "/pay/page", req -> String.format("应付 ¥%.2f",
                s.find("payments", "payId", req.param("pay_id")).get(0).get("amount")));
    }
}
