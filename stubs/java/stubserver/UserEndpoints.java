// Replacement server: the user API endpoints (see StubServer).
package stubserver;

public class UserEndpoints {

    static void register(StubServer s) {
    }
}
