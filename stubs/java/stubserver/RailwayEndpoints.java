// Replacement server: the railway API endpoints (see StubServer).
package stubserver;

public class RailwayEndpoints {

    static void register(StubServer s) {
        // Station picker (issue 3): the full train station list
        s.handle("GET", "/railway/stations", req -> s.table("train_stations"));
    }
}
