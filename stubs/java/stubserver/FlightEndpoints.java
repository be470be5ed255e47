// Replacement server: the flight API endpoints (see StubServer).
package stubserver;

public class FlightEndpoints {

    static void register(StubServer s) {
    }
}
