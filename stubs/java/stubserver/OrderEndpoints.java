// Replacement server: the order API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderEndpoints {

    static void register(StubServer s) {
        // issue 8, order tabs, order detail, cancel, refund, deep link. orderStatus: 0 unpaid, 1 paid, 2 cancelled, 3 refunded
        s.handle("GET", "/order/list", req -> StubServer.ok(userOrders(s, req.param("user_id"), req.param("order_type"), req.param("page"))));
        s.handle("GET", "/order/type", req -> {
            Map<String, Object> order = find(s, req.param("type"), req.param("id"));
            if (order == null) {
                // id is a user id: that user's latest order of the type
                List<Map<String, Object>> latest = userOrders(s, req.param("id"), req.param("type"), "1");
                order = latest.isEmpty() ? null : latest.get(0);
            }
            return order == null ? StubServer.fail("订单不存在") : StubServer.ok(order);
        });
        s.handle("GET", "/order/detail", req -> {
            List<Map<String, Object>> rows = s.find("orders", "orderId", req.param("order_id"));
            return rows.isEmpty() ? StubServer.fail("订单不存在") : StubServer.ok(rows.get(0));
        });
        s.handle("POST", "/order/cancel", req -> {
            Map<String, Object> order = find(s, req.param("order_type"), req.param("order_id"));
            if (order == null) return StubServer.fail("订单不存在");
            if (status(order) != 0) return StubServer.fail("订单不可取消");
            order.put("orderStatus", 2);
            return StubServer.ok("取消成功");
        });
        s.handle("POST", "/order/refund", req -> {
            List<Map<String, Object>> entries = new ObjectMapper().readValue(req.param("refund_info"),
                    new TypeReference<List<Map<String, Object>>>() { });
            if (entries.isEmpty()) return StubServer.fail("请选择退票人");
            String type = req.param("service_type");
            for (Map<String, Object> entry : entries) {
                Map<String, Object> order = find(s, type, String.valueOf(entry.get("orderId")));
                if (order == null) return StubServer.fail("订单不存在");
                if (status(order) != 1) return StubServer.fail("订单不可退");
                Map<String, Object> child = child(order, entry.get("orderChildId"));
                if (child == null || !refundable(child)) return StubServer.fail("该旅客不可退");
            }
            Set<Map<String, Object>> orders = new LinkedHashSet<>();
            for (Map<String, Object> entry : entries) {
                Map<String, Object> order = find(s, type, String.valueOf(entry.get("orderId")));
                child(order, entry.get("orderChildId")).put("flag", new LinkedHashMap<>(Collections.singletonMap("refund", 0)));
                Map<String, Object> refund = new LinkedHashMap<>(entry);
                refund.put("refundId", s.nextId());
                refund.put("serviceType", Integer.parseInt(type));
                s.table("refunds").add(refund);
                orders.add(order);
            }
            for (Map<String, Object> order : orders) {
                boolean left = false;
                for (Map<String, Object> child : children(order)) left |= refundable(child);
                if (!left) order.put("orderStatus", 3);
            }
            return StubServer.ok("3".equals(type) ? "退房申请已提交" : "退票申请已提交");
        });
        // issue 5, flight detail: a service's unpaid orders still in the 30-minute payment window, newest first
        s.handle("GET", "/order/query", req -> {
            // ServiceTypeEnum 0 and 1 are both train services (OrderTypeEnum 1); flight 2 and hotel 3 are the same in both.
            String orderType = String.valueOf(Math.max(Integer.parseInt(req.param("service_type")), 1));
            long since = System.currentTimeMillis() - 30 * 60 * 1000L;
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> order : s.find("orders", "orderType", orderType)) {
                if (status(order) == 0 && order.get("createTime") instanceof Number
                        && ((Number) order.get("createTime")).longValue() > since) pending.add(0, order);
            }
            return StubServer.ok(pending);
        });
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
        // issue 4, unpaid railway order: the app's own train order for it, unpaid, one refundable child row per passenger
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
            order.put("createTime", System.currentTimeMillis());
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> traveler : new ObjectMapper().readValue(req.param("passengers"),
                    new TypeReference<List<Map<String, Object>>>() { })) {
                children.add(new HashMap<>(Map.of("orderChildId", orderId + "-" + (children.size() + 1), "passenger", traveler.get("passenger"),
                        "orderTicketPrice", Float.parseFloat((String) traveler.get("order_ticket_price")), "flag", new HashMap<>(Map.of("refund", 1)))));
            }
            order.put("orderChildInfo", children);
            s.table("orders").add(order);
            return StubServer.ok(orderId);
        });
    }

    static final int PAGE_SIZE = 5;

    /** A user's orders of a type, newest first, one page (pages start at 1). */
    static List<Map<String, Object>> userOrders(StubServer s, String userId, Object type, String page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : s.find("orders", "userId", userId)) {
            if (String.valueOf(order.get("orderType")).equals(String.valueOf(type))) rows.add(0, order);
        }
        int from = Math.min((Integer.parseInt(page) - 1) * PAGE_SIZE, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())));
    }

    /** The answer for the order of that type and id. */
    static Map<String, Object> order(StubServer s, Object type, String id) {
        Map<String, Object> order = find(s, type, id);
        return order == null ? StubServer.fail("订单不存在") : StubServer.ok(order);
    }

    static Map<String, Object> find(StubServer s, Object type, String id) {
        for (Map<String, Object> order : s.find("orders", "orderId", id)) {
            if (String.valueOf(order.get("orderType")).equals(String.valueOf(type))) return order;
        }
        return null;
    }

    static int status(Map<String, Object> order) {
        return order.get("orderStatus") == null ? 0 : ((Number) order.get("orderStatus")).intValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> order) {
        List<Map<String, Object>> children = (List<Map<String, Object>>) order.get("orderChildInfo");
        return children == null ? new ArrayList<>() : children;
    }

    private static Map<String, Object> child(Map<String, Object> order, Object childId) {
        for (Map<String, Object> child : children(order)) {
            if (String.valueOf(child.get("orderChildId")).equals(String.valueOf(childId))) return child;
        }
        return null;
    }

    private static boolean refundable(Map<String, Object> child) {
        Object flag = child.get("flag");
        return flag instanceof Map && ((Number) ((Map<?, ?>) flag).get("refund")).intValue() != 0;
    }
}
