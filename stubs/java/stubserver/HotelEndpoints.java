// Replacement server: the hotel API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelEndpoints {

    static void register(StubServer s) {
        // Hotel city picker, hotel query, detail and order form (issue 6)
        ObjectMapper mapper = new ObjectMapper();
        // The backend's city list is the one the app bundles.
        s.handle("GET", "/hotel/cities", req -> StubServer.ok(mapper.readValue(new File("src/main/assets/hotel_cities.json"), List.class)));
        s.handle("GET", "/hotel/info", req -> StubServer.ok(Map.of("stars", s.table("hotel_stars"), "priceRanges", s.table("hotel_price_ranges"))));
        s.handle("POST", "/hotel/list", req -> dated(req, () -> {
            Set<String> stars = codes(req.param("hotel_star")), prices = codes(req.param("price_range"));
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Map<String, Object> hotel : s.table("hotels")) {
                boolean priced = prices.isEmpty();
                for (String code : prices) {
                    Map<String, Object> range = s.find("hotel_price_ranges", "priceRange", code).get(0);
                    priced |= num(hotel, "lowestPrice") >= num(range, "minPrice") && num(hotel, "lowestPrice") < num(range, "maxPrice");
                }
                if (priced && is(hotel, "cityCode", req.param("city_code")) && is(hotel, "districtCode", req.param("district_code"))
                        && (stars.isEmpty() || stars.contains(hotel.get("hotelStar"))) && has(hotel, req.param("keyword"))) {
                    hotels.add(hotel);
                }
            }
            hotels.sort(order(req));
            int from = Math.min((Integer.parseInt(req.param("page")) - 1) * 10, hotels.size());
            return hotels.subList(from, Math.min(from + 10, hotels.size()));
        }));
        s.handle("GET", "/hotel/keyword", req -> dated(req, () -> {
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Map<String, Object> hotel : s.table("hotels")) if (has(hotel, req.param("keyword"))) hotels.add(hotel);
            return hotels;
        }));
        s.handle("GET", "/hotel/detail", req -> {
            List<Map<String, Object>> hotel = s.find("hotels", "hotelId", req.param("hotel_id"));
            return hotel.isEmpty() ? StubServer.fail("酒店不存在") : dated(req, () -> Map.of("hotelDetail", hotel.get(0),
                    "roomList", s.find("hotel_rooms", "hotelId", req.param("hotel_id")),
                    "remark", "入住14:00以后，离店12:00以前", "guestNote", "每间房至少填写一位入住人，入住时出示有效证件"));
        });
        s.handle("GET", "/hotel/rateplan", req -> {
            List<Map<String, Object>> room = s.find("hotel_rooms", "ratePlanId", req.param("rate_plan_id"));
            return room.isEmpty() ? StubServer.fail("房型不存在") : dated(req, () -> nights(room.get(0), req));
        });
        s.handle("POST", "/hotel/order/create", req -> {
            List<Map<String, Object>> room = s.find("hotel_rooms", "ratePlanId", req.param("rate_plan_id"));
            if (room.isEmpty() || !is(room.get(0), "hotelId", req.param("hotel_id")) || !is(room.get(0), "roomTypeId", req.param("room_type_id"))) {
                return StubServer.fail("房型不存在");
            }
            return dated(req, () -> {
                double amount = 0;
                for (Map<String, Object> night : nights(room.get(0), req)) amount += num(night, "price") * Integer.parseInt(req.param("room_num"));
                if (amount == 0) throw new IllegalArgumentException("该房型已订完");
                if (Math.abs(amount - Double.parseDouble(req.param("total_amount"))) > 0.01) throw new IllegalArgumentException("订单金额有误");
                // The order's hotel part: the form as sent, with the hotel and room names.
                Map<String, Object> extension = new LinkedHashMap<>(req.params);
                extension.put("hotel_name", s.find("hotels", "hotelId", req.param("hotel_id")).get(0).get("hotelName"));
                extension.put("room_name", room.get(0).get("roomName"));
                String id = s.nextId();
                // An unpaid order (orderStatus 0) with one child per guest, as the order tabs list and refund them.
                List<Object> children = new ArrayList<>();
                List<?> guests = mapper.readValue(req.param("guest_name"), List.class);
                for (Object guest : guests) {
                    children.add(new LinkedHashMap<>(Map.of("orderChildId", id + children.size(), "passenger", guest,
                            "orderTicketPrice", amount / guests.size(), "flag", new LinkedHashMap<>(Map.of("refund", 1)))));
                }
                Map<String, Object> order = new LinkedHashMap<>(Map.of("orderId", id, "userId", req.param("user_id"), "orderType", 3,
                        "orderStatus", 0, "orderTotalAmount", amount, "orderExtension", mapper.writeValueAsString(extension),
                        "orderChildInfo", children));
                s.table("orders").add(order);
                return order.get("orderId");
            });
        });
        // issue 8, order tabs and order detail: the user's hotel orders, one order
        s.handle("GET", "/hotel/orders", req -> StubServer.ok(OrderEndpoints.userOrders(s, req.param("user_id"), 3, req.param("page"))));
        s.handle("GET", "/hotel/order", req -> OrderEndpoints.order(s, 3, req.param("order_id")));
        s.handle("GET", "/hotel/order/id", req -> OrderEndpoints.order(s, 3, req.param("id")));
    }

    interface Answer {
        Object get() throws Exception;
    }

    /** The answer, once start_date and end_date are yyyy-MM-dd with the end after the start; its IllegalArgumentException is the error. */
    private static Object dated(StubServer.Request req, Answer answer) throws Exception {
        try {
            if (!LocalDate.parse(req.param("end_date")).isAfter(LocalDate.parse(req.param("start_date")))) {
                return StubServer.fail("离店日期须晚于入住日期");
            }
        } catch (RuntimeException e) {
            return StubServer.fail("请选择入住和离店日期");
        }
        try {
            return StubServer.ok(answer.get());
        } catch (IllegalArgumentException e) {
            return StubServer.fail(e.getMessage());
        }
    }

    /** The prices of a rate plan, one per night; none when it is sold out. */
    private static List<Map<String, Object>> nights(Map<String, Object> room, StubServer.Request req) {
        List<Map<String, Object>> nights = new ArrayList<>();
        LocalDate day = LocalDate.parse(req.param("start_date"));
        for (; !Boolean.TRUE.equals(room.get("soldOut")) && day.isBefore(LocalDate.parse(req.param("end_date"))); day = day.plusDays(1)) {
            nights.add(Map.of("date", day.toString(), "price", room.get("price")));
        }
        return nights;
    }

    /** Comma-separated filter codes; "100" means no limit. */
    private static Set<String> codes(String text) {
        Set<String> codes = new HashSet<>(Arrays.asList(String.valueOf(text).split(",")));
        codes.removeAll(Arrays.asList("100", "null"));
        return codes;
    }

    /** order_by: 1 price up, 2 price down, 3 stars down, 4 distance from latitude/longitude; else as stored. */
    private static Comparator<Map<String, Object>> order(StubServer.Request req) {
        String by = req.param("order_by");
        Comparator<Map<String, Object>> price = Comparator.comparingDouble(h -> num(h, "lowestPrice"));
        if ("1".equals(by)) return price;
        if ("2".equals(by)) return price.reversed();
        if ("3".equals(by)) return Comparator.comparingDouble((Map<String, Object> h) -> num(h, "hotelStar")).reversed();
        if (!"4".equals(by) || req.param("latitude") == null) return (a, b) -> 0;
        double lat = Double.parseDouble(req.param("latitude")), lng = Double.parseDouble(req.param("longitude"));
        return Comparator.comparingDouble(h -> Math.hypot(num(h, "latitude") - lat, num(h, "longitude") - lng));
    }

    /** A missing value matches every row. */
    private static boolean is(Map<String, Object> row, String field, String value) {
        return value == null || value.equals(String.valueOf(row.get(field)));
    }

    private static boolean has(Map<String, Object> hotel, String keyword) {
        return keyword == null || (hotel.get("hotelName") + " " + hotel.get("address") + " " + hotel.get("districtName")).contains(keyword);
    }

    private static double num(Map<String, Object> row, String field) {
        return Double.parseDouble(String.valueOf(row.get(field)));
    }
}
