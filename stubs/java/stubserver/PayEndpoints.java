// Replacement server: the pay API endpoints (see StubServer).
package stubserver;

public class PayEndpoints {

    static void register(StubServer s) {
    }
}
