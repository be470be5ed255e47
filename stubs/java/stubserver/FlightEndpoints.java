// Replacement server: the flight API endpoints (see StubServer).
package stubserver;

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
    }
}
