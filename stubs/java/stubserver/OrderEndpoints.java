// Replacement server: the order API (see StubServer). orderStatus 0 unpaid, 1 paid, 2 cancelled, 3 refunded.
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.*;

public class OrderEndpoints {

    static void register(StubServer s) {
        s.handle("GET", "/order/list", req -> StubServer.ok(userOrders(s, req.param("user_id"), req.param("order_type"), req.param("page"))));
        s.handle("GET", "/order/unpaid", req -> StubServer.ok(s.find("orders", "userId", req.param("user_id"), "orderType", req.param("order_type"), "orderStatus", 0)));
        s.handle("GET", "/order/type", req -> {
            List<Map<String, Object>> rows = s.find("orders", "orderId", req.param("id"), "orderType", req.param("type"));
            rows.addAll(userOrders(s, req.param("id"), req.param("type"), "1"));
            return StubServer.first(rows, "订单不存在");
        });
        s.handle("GET", "/order/detail", req -> StubServer.first(s.find("orders", "orderId", req.param("order_id")), "订单不存在"));
        s.handle("POST", "/order/cancel", req -> {
            Map<String, Object> order = find(s, req.param("order_type"), req.param("order_id"));
            if (order == null || status(order) != 0) return StubServer.fail("订单不可取消");
            order.put("orderStatus", 2);
            return StubServer.ok("取消成功");
        });
        s.handle("POST", "/order/refund", req -> {
            List<Map<String, Object>> entries = rows(req.param("refund_info"));
            String type = req.param("service_type");
            if (entries.isEmpty()) return StubServer.fail("请选择退票人");
            for (Map<String, Object> entry : entries) {
                Map<String, Object> order = find(s, type, String.valueOf(entry.get("orderId")));
                if (order == null || status(order) != 1) return StubServer.fail("订单不可退");
                Map<String, Object> child = child(order, entry.get("orderChildId"));
                if (child == null || !refundable(child)) return StubServer.fail("该旅客不可退");
            }
            for (Map<String, Object> entry : entries) {
                Map<String, Object> order = find(s, type, String.valueOf(entry.get("orderId")));
                child(order, entry.get("orderChildId")).put("flag", Map.of("refund", 0));
                Map<String, Object> refund = new HashMap<>(entry);
                refund.put("refundId", s.nextId());
                refund.put("serviceType", Integer.parseInt(type));
                s.table("refunds").add(refund);
                if (children(order).stream().noneMatch(OrderEndpoints::refundable)) order.put("orderStatus", 3);
            }
            return StubServer.ok("3".equals(type) ? "退房申请已提交" : "退票申请已提交");
        });
        s.handle("GET", "/order/query", req -> {
            long since = System.currentTimeMillis() - 30 * 60 * 1000L;
            int type = Math.max(Integer.parseInt(req.param("service_type")), 1);
            List<Map<String, Object>> rows = s.find("orders", "orderType", type, "orderStatus", 0);
            rows.removeIf(order -> !(order.get("createTime") instanceof Number) || ((Number) order.get("createTime")).longValue() < since);
            Collections.reverse(rows);
            return StubServer.ok(rows);
        });
        s.handle("GET", "/order/service", req -> {
            int service = Integer.parseInt(req.param("service_type"));
            List<Map<String, Object>> rows = s.find("orders", "orderType", Math.max(service, 1));
            rows.removeIf(order -> service < 2 && (service == 0) != "1".equals(String.valueOf(order.get("source"))));
            return StubServer.ok(rows);
        });
        s.handle("POST", "/order/create", req -> {
            String orderId = s.nextId();
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> traveler : rows(req.param("passengers"))) {
                children.add(new HashMap<>(Map.of("orderChildId", orderId + "-" + (children.size() + 1), "passenger", traveler.get("passenger"),
                        "orderTicketPrice", Float.parseFloat((String) traveler.get("order_ticket_price")), "flag", Map.of("refund", 1))));
            }
            s.table("orders").add(new HashMap<>(Map.of("orderId", orderId, "userId", req.param("user_id"),
                    "orderType", Integer.parseInt(req.param("order_child_type")), "source", Integer.parseInt(req.param("source")),
                    "orderTotalAmount", Float.parseFloat(req.param("order_total_amount")), "orderExtension", req.param("order_extension"),
                    "orderStatus", 0, "createTime", System.currentTimeMillis(), "orderChildInfo", children)));
            return StubServer.ok(orderId);
        });
    }

    static List<Map<String, Object>> userOrders(StubServer s, String userId, Object type, String page) {
        List<Map<String, Object>> rows = s.find("orders", "userId", userId, "orderType", type);
        Collections.reverse(rows);
        int from = Math.min((Integer.parseInt(page) - 1) * 5, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + 5, rows.size())));
    }

    static Map<String, Object> order(StubServer s, Object type, String id) {
        return StubServer.first(s.find("orders", "orderId", id, "orderType", type), "订单不存在");
    }

    static Map<String, Object> find(StubServer s, Object type, String id) {
        List<Map<String, Object>> rows = s.find("orders", "orderId", id, "orderType", type);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static int status(Map<String, Object> order) {
        return ((Number) order.getOrDefault("orderStatus", 0)).intValue();
    }

    private static List<Map<String, Object>> rows(String json) throws Exception {
        return new ObjectMapper().readValue(json, new TypeReference<List<Map<String, Object>>>() { });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.getOrDefault("orderChildInfo", List.of());
    }

    private static Map<String, Object> child(Map<String, Object> order, Object childId) {
        for (Map<String, Object> child : children(order)) {
            if (String.valueOf(child.get("orderChildId")).equals(String.valueOf(childId))) return child;
        }
        return null;
    }

    private static boolean refundable(Map<String, Object> child) {
        return child.get("flag") instanceof Map && ((Number) ((Map<?, ?>) child.get("flag")).get("refund")).intValue() != 0;
    }
}
