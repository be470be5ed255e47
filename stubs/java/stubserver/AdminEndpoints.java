// Replacement server: the admin API endpoints (see StubServer).
package stubserver;

import java.util.List;
import java.util.Map;

public class AdminEndpoints {

    static void register(StubServer s) {
        // issue 5, flight detail: a service's booking settings (the insurances it offers, the first preselected)
        s.handle("GET", "/admin/query", req -> {
            List<Map<String, Object>> insurances = s.find("insurances", "serviceType", req.param("service_type"));
            return insurances.isEmpty() ? StubServer.fail("该业务暂未开通") : StubServer.ok(Map.of("insurances", insurances));
        });
    }
}
