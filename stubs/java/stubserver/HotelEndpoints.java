// Replacement server: the hotel API endpoints (see StubServer).
package stubserver;

public class HotelEndpoints {

    static void register(StubServer s) {
    }
}
