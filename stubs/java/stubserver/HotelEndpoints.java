// Replacement server: the hotel API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.util.*;

public class HotelEndpoints {

    static void register(StubServer s) {
        ObjectMapper mapper = new ObjectMapper();
        s.handle("GET", "/hotel/info", req -> StubServer.ok(Map.of("stars", s.table("hotel_stars"),
                "priceRanges", s.table("hotel_price_ranges"))));
        s.handle("GET", "/hotel/keyword", req -> StubServer.ok(search(s, req)));
        s.handle("POST", "/hotel/list", req -> {
            List<Map<String, Object>> hotels = search(s, req);
            if ("4".equals(req.param("order_by")) && req.param("latitude") != null) {
                double lat = Double.parseDouble(req.param("latitude"));
                double lng = Double.parseDouble(req.param("longitude"));
                hotels.sort(Comparator.comparingDouble(h -> Math.hypot(num(h, "latitude") - lat,
                        num(h, "longitude") - lng)));
            }
            int from = Math.min((Integer.parseInt(req.param("page")) - 1) * 10, hotels.size());
            return StubServer.ok(hotels.subList(from, Math.min(from + 10, hotels.size())));
        });
        s.handle("GET", "/hotel/detail", req -> StubServer.ok(Map.of(
                "hotelDetail", s.find("hotels", "hotelId", req.param("hotel_id")).get(0),
                "roomList", s.find("hotel_rooms", "hotelId", req.param("hotel_id")))));
        s.handle("GET", "/hotel/rateplan", req -> {
            Object price = s.find("hotel_rooms", "ratePlanId", req.param("rate_plan_id")).get(0).get("price");
            List<Map<String, Object>> nights = new ArrayList<>();
            LocalDate end = LocalDate.parse(req.param("end_date"));
            for (LocalDate day = LocalDate.parse(req.param("start_date")); day.isBefore(end); day = day.plusDays(1)) {
                nights.add(Map.of("date", day.toString(), "price", price));
            }
            return StubServer.ok(nights);
        });
        s.handle("POST", "/hotel/order/create", req -> {
            String id = s.nextId();
            double amount = Double.parseDouble(req.param("total_amount"));
            List<?> guests = mapper.readValue(req.param("guest_name"), List.class);
            List<Object> children = new ArrayList<>();
            for (Object guest : guests) {
                children.add(new LinkedHashMap<>(Map.of("orderChildId", id + children.size(), "passenger", guest,
                        "orderTicketPrice", amount / guests.size(), "flag", Map.of("refund", 1))));
            }
            s.table("orders").add(new LinkedHashMap<>(Map.of("orderId", id, "userId", req.param("user_id"),
                    "orderType", 3, "orderStatus", 0, "orderTotalAmount", amount,
                    "orderExtension", mapper.writeValueAsString(req.params), "orderChildInfo", children)));
            return StubServer.ok(id);
        });
        s.handle("GET", "/hotel/orders", req ->
                StubServer.ok(OrderEndpoints.userOrders(s, req.param("user_id"), 3, req.param("page"))));
        s.handle("GET", "/hotel/order", req -> OrderEndpoints.order(s, 3, req.param("order_id")));
        s.handle("GET", "/hotel/order/id", req -> OrderEndpoints.order(s, 3, req.param("id")));
    }

    private static List<Map<String, Object>> search(StubServer s, StubServer.Request req) {
        Set<String> stars = codes(req.param("hotel_star")), prices = codes(req.param("price_range"));
        List<Map<String, Object>> hotels = new ArrayList<>();
        for (Map<String, Object> hotel : s.table("hotels")) {
            boolean priced = prices.isEmpty();
            double price = num(hotel, "lowestPrice");
            for (String code : prices) {
                Map<String, Object> range = s.find("hotel_price_ranges", "priceRange", code).get(0);
                priced |= price >= num(range, "minPrice") && price < num(range, "maxPrice");
            }
            if (priced && is(hotel, "cityCode", req.param("city_code"))
                    && is(hotel, "districtCode", req.param("district_code"))
                    && (stars.isEmpty() || stars.contains(hotel.get("hotelStar"))) && has(hotel, req.param("keyword"))) {
                hotels.add(hotel);
            }
        }
        return hotels;
    }

    private static Set<String> codes(String text) {
        Set<String> codes = new HashSet<>(Arrays.asList(String.valueOf(text).split(",")));
        codes.removeAll(Arrays.asList("100", "null"));
        return codes;
    }

    private static boolean is(Map<String, Object> row, String field, String value) {
        return value == null || value.equals(String.valueOf(row.get(field)));
    }

    private static boolean has(Map<String, Object> hotel, String keyword) {
        return keyword == null || ((String) hotel.get("hotelName")).contains(keyword);
    }

    private static double num(Map<String, Object> row, String field) {
        return Double.parseDouble(String.valueOf(row.get(field)));
    }
}
