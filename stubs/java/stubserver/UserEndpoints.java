// Replacement server: the user API endpoints (see StubServer).
package stubserver;

import java.util.List;
import java.util.Map;

public class UserEndpoints {

    static void register(StubServer s) {
        // Hotel order form (issue 6): the signed-in user's details
        s.handle("GET", "/user/info", req -> {
            List<Map<String, Object>> users = s.find("users", "userId", req.param("user_id"));
            return users.isEmpty() ? StubServer.fail("用户不存在") : StubServer.ok(users.get(0));
        });
    }
}
