// Replacement server: the flight API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.*;
import java.util.*;

@SuppressWarnings("unchecked")
public class FlightEndpoints {

    static void register(StubServer s) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        List<Map<String, Object>> airports = mapper.readValue(new File("src/main/assets/airports.json"), List.class);
        s.handle("GET", "/flight/sale", req -> StubServer.ok(s.find("flight_sales", "active", true).get(0)));
        s.handle("GET", "/flight/orders", req -> StubServer.ok(OrderEndpoints.userOrders(s, req.param("user_id"), 2, req.param("page"))));
        for (String[] path : new String[][]{{"/flight/order", "order_id"}, {"/flight/order/id", "id"}, {"/flight/order/query", "code"}}) {
            s.handle("GET", path[0], req -> OrderEndpoints.order(s, 2, req.param(path[1])));
        }
        StubServer.Handler rules = req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) mapper.readValue(req.param("params"), List.class)) {
                for (Map<String, Object> rule : s.find("flight_rules", "airlineCode", item.get("airlineCode"))) {
                    if (!rule.get("classCode").equals(item.get("classCode"))) continue;
                    found.add(new LinkedHashMap<>(rule));
                    for (Map<String, Object> flight : s.find("flights", "depCode", item.get("depCode"))) {
                        if (flight.get("airlineCode").equals(rule.get("airlineCode")) && flight.get("arrCode").equals(item.get("arrCode"))) {
                            found.get(found.size() - 1).put("price", cabin(flight, rule.get("classCode")).get("parPrice"));
                        }
                    }
                }
            }
            return StubServer.ok(found);
        };
        s.handle("GET", "/flight/rules", rules);
        s.handle("GET", "/flight/prices", rules);
        s.handle("GET", "/flight/airports", req -> StubServer.ok(airports));
        s.handle("GET", "/flight/airports/search", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> a : airports) {
                String words = " " + a.get("stationName") + " " + a.get("pinyin") + " " + a.get("shortPinyin");
                if (words.contains(" " + req.param("filter"))) found.add(a);
            }
            return StubServer.ok(found);
        });
        s.handle("GET", "/flight/list", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.find("flights", "depCity", req.param("orgAirportCode"))) {
                if (row.get("arrCity").equals(req.param("dstAirportCode"))) {
                    found.add(new LinkedHashMap<>(row));
                    found.get(found.size() - 1).put("depDate", req.param("date"));
                }
            }
            return StubServer.ok(found);
        });
        s.handle("POST", "/flight/order/create", req -> {
            Map<String, Object> flight = s.find("flights", "flightNo", req.param("flight_number")).get(0);
            Map<String, Object> cabin = cabin(flight, req.param("seat_class"));
            double amount = req.param("user_address_info") == null ? 0 : 10; // mailing
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> traveler : (List<Map<String, Object>>) mapper.readValue(req.param("travelers"), List.class)) {
                double price = ((Number) cabin.get("0".equals(traveler.get("passengerType")) ? "parPrice" : "childPrice")).doubleValue();
                for (Object id : (List<?>) traveler.get("insurance")) {
                    price += ((Number) s.find("insurances", "id", id).get(0).get("price")).doubleValue();
                }
                children.add(Map.of("orderChildId", s.nextId(), "passenger", traveler.get("passenger"), "orderTicketPrice", price,
                        "flag", Map.of("refund", 1)));
                amount += price;
            }
            Map<String, Object> extension = new LinkedHashMap<>(Map.of("airline_code", flight.get("airlineCode")));
            for (String key : new String[]{"seat_class", "dep_date", "dep_code", "arr_code"}) extension.put(key, req.param(key));
            Map<String, Object> order = new LinkedHashMap<>(Map.of("orderId", s.nextId(), "userId", req.param("user_id"),
                    "orderType", 2, "orderStatus", 0, "createTime", System.currentTimeMillis(), "orderTotalAmount", amount,
                    "orderExtension", mapper.writeValueAsString(extension), "orderChildInfo", children));
            s.table("orders").add(order);
            return StubServer.ok(order.get("orderId"));
        });
    }

    private static Map<String, Object> cabin(Map<String, Object> flight, Object seatClass) {
        for (Map<String, Object> cabin : (List<Map<String, Object>>) flight.get("cabins")) {
            if (cabin.get("seatClass").equals(seatClass)) return cabin;
        }
        return null;
    }
}
