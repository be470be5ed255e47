// Replacement server: the order API endpoints (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderEndpoints {

    static void register(StubServer s) {
        // issue 5, flight detail: a service's unpaid orders (orderStatus 0) still in the 30-minute payment window, newest first
        s.handle("GET", "/order/query", req -> {
            int serviceType = Integer.parseInt(req.param("service_type"));
            // ServiceTypeEnum 0 and 1 are both train services (OrderTypeEnum 1); flight 2 and hotel 3 are the same in both.
            String orderType = String.valueOf(Math.max(serviceType, 1));
            long since = System.currentTimeMillis() - 30 * 60 * 1000L;
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> order : s.find("orders", "orderType", orderType)) {
                if ("0".equals(String.valueOf(order.get("orderStatus"))) && order.get("createTime") instanceof Number
                        && ((Number) order.get("createTime")).longValue() > since) pending.add(0, order);
            }
            return StubServer.ok(pending);
        });
    }
}
