// Replacement server: the admin API endpoints (see StubServer).
package stubserver;

public class AdminEndpoints {

    static void register(StubServer s) {
    }
}
