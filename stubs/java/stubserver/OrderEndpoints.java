// Replacement server: the order API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderEndpoints {

    static void register(StubServer s) {
        // issue 4, Weex page: the orders of a service (TRAIN_12306 0 / TRAIN_LEYOU 1: train orders booked on the
        // railway's account (source 1) or through the app; FLIGHT 2, HOTEL 3)
        s.handle("GET", "/order/service", req -> {
            int service = Integer.parseInt(req.param("service_type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : s.find("orders", "orderType", service < 2 ? 1 : service)) {
                if (service > 1 || (service == 0) == "1".equals(String.valueOf(order.get("source")))) rows.add(order);
            }
            return StubServer.ok(rows);
        });
        // issue 4, unpaid railway order: a user's orders of a type, newest first, 10 a page
        s.handle("GET", "/order/list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : s.find("orders", "userId", req.param("user_id"))) {
                if (String.valueOf(order.get("orderType")).equals(req.param("order_type"))) rows.add(0, order);
            }
            int from = (Integer.parseInt(req.param("page")) - 1) * 10;
            return StubServer.ok(rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size())));
        });
        // issue 4: an order of a type by its id, or a user's latest one of the type
        s.handle("GET", "/order/type", req -> {
            Map<String, Object> found = null;
            for (Map<String, Object> order : s.find("orders", "orderType", req.param("type"))) {
                if (req.param("id").equals(String.valueOf(order.get("orderId")))) return StubServer.ok(order);
                if (req.param("id").equals(String.valueOf(order.get("userId")))) found = order;
            }
            return found != null ? StubServer.ok(found) : StubServer.fail("订单不存在");
        });
        // issue 4, unpaid railway order: the app's own train order for it, unpaid, one child row per passenger
        s.handle("POST", "/order/create", req -> {
            Map<String, Object> order = new HashMap<>();
            String orderId = s.nextId();
            order.put("orderId", orderId);
            order.put("userId", req.param("user_id"));
            order.put("orderType", Integer.parseInt(req.param("order_child_type")));
            order.put("source", Integer.parseInt(req.param("source")));
            order.put("orderTotalAmount", Float.parseFloat(req.param("order_total_amount")));
            order.put("orderExtension", req.param("order_extension"));
            order.put("orderStatus", 0);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> traveler : new ObjectMapper().readValue(req.param("passengers"),
                    new TypeReference<List<Map<String, Object>>>() { })) {
                children.add(Map.of("orderChildId", orderId + "-" + (children.size() + 1), "passenger", traveler.get("passenger"),
                        "orderTicketPrice", Float.parseFloat((String) traveler.get("order_ticket_price"))));
            }
            order.put("orderChildInfo", children);
            s.table("orders").add(order);
            return StubServer.ok(orderId);
        });
    }
}
