// Replacement server: the admin API endpoints (see StubServer).
package stubserver;

import java.util.List;
import java.util.Map;

public class AdminEndpoints {

    static void register(StubServer s) {
        // issue 7, profile tab: the admin info of a platform type
        s.handle("GET", "/admin/info", req -> {
            List<Map<String, Object>> rows = s.find("admin_info", "type", req.param("type"));
            return rows.isEmpty() ? StubServer.fail("没有该类型的信息") : StubServer.ok(rows.get(0));
        });
    }
}
