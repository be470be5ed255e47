// Replacement server: the hotel API endpoints (see StubServer).
package stubserver;

public class HotelEndpoints {

    static void register(StubServer s) {
        // issue 8, order tabs and order detail: the user's hotel orders, one order
        s.handle("GET", "/hotel/orders", req -> StubServer.ok(OrderEndpoints.userOrders(s, req.param("user_id"), 3, req.param("page"))));
        s.handle("GET", "/hotel/order", req -> OrderEndpoints.order(s, 3, req.param("order_id")));
        s.handle("GET", "/hotel/order/id", req -> OrderEndpoints.order(s, 3, req.param("id")));
    }
}
