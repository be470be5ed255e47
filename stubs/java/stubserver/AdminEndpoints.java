// Replacement server: the admin API endpoints (see StubServer).
package stubserver;

import java.util.List;
import java.util.Map;

public class AdminEndpoints {

    static void register(StubServer s) {
        // issue 9, message center: the messages of a platform type, newest first
        s.handle("GET", "/admin/messages", req -> {
            List<Map<String, Object>> rows = s.find("messages", "type", req.param("type"));
            rows.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            return StubServer.ok(rows);
        });
    }
}
