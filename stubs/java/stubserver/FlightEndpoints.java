// Replacement server: the flight API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlightEndpoints {

    static void register(StubServer s) {
        // issue 2, home: the flight sale running now (the deepest discount of the active ones)
        s.handle("GET", "/flight/sale", req -> {
            Map<String, Object> sale = null;
            for (Map<String, Object> row : s.find("flight_sales", "active", true)) {
                if (sale == null || ((Number) row.get("discount")).doubleValue() < ((Number) sale.get("discount")).doubleValue()) {
                    sale = row;
                }
            }
            return sale != null ? StubServer.ok(sale) : StubServer.fail("暂无特价机票活动");
        });
        // issue 8, order tabs, order detail and refund: the user's flight orders, one order, the cabins' refund rules
        s.handle("GET", "/flight/orders", req -> StubServer.ok(OrderEndpoints.userOrders(s, req.param("user_id"), 2, req.param("page"))));
        s.handle("GET", "/flight/order", req -> OrderEndpoints.order(s, 2, req.param("order_id")));
        s.handle("GET", "/flight/order/id", req -> OrderEndpoints.order(s, 2, req.param("id")));
        s.handle("GET", "/flight/rules", req -> {
            List<Map<String, Object>> rules = new ArrayList<>();
            for (Map<String, Object> item : new ObjectMapper().readValue(req.param("params"),
                    new TypeReference<List<Map<String, Object>>>() { })) {
                for (Map<String, Object> rule : s.find("flight_rules", "airlineCode", item.get("airlineCode"))) {
                    if (String.valueOf(rule.get("classCode")).equals(item.get("classCode"))) rules.add(rule);
                }
            }
            return StubServer.ok(rules);
        });
    }
}
