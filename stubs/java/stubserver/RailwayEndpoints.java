// Replacement server: the railway API endpoints (see StubServer).
package stubserver;

public class RailwayEndpoints {

    static void register(StubServer s) {
    }
}
