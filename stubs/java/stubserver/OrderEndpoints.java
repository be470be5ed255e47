// Replacement server: the order API endpoints (see StubServer).
package stubserver;

public class OrderEndpoints {

    static void register(StubServer s) {
    }
}
