// Replacement server: the railway API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RailwayEndpoints {

    static void register(StubServer s) {
        // issue 8, order detail: the account's unpaid railway orders, and cancelling one (existError N = done);
        // the app's train order booked with it (its tickets_number) is cancelled with it
        s.handle("POST", "/railway/order/query", req -> StubServer.railway(s.table("railway_orders")));
        s.handle("POST", "/railway/order/cancel", req -> {
            String sequenceNo = req.param("sequence_no");
            List<Map<String, Object>> rows = s.find("railway_orders", "sequenceNo", sequenceNo);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("existError", rows.isEmpty() ? "Y" : "N");
            if (rows.isEmpty()) {
                answer.put("errorMsg", "订单不存在或已取消");
                return StubServer.railway(answer);
            }
            s.table("railway_orders").removeAll(rows);
            ObjectMapper mapper = new ObjectMapper();
            for (Map<String, Object> order : s.find("orders", "orderType", 1)) {
                if (OrderEndpoints.status(order) == 0 && sequenceNo.equals(mapper.readTree(
                        String.valueOf(order.get("orderExtension"))).path("tickets_number").asText())) {
                    order.put("orderStatus", 2);
                }
            }
            return StubServer.railway(answer);
        });
    }
}
