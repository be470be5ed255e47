// Replacement server: the hotel API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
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
        s.handle("GET", "/hotel/cities", req -> {
            if (s.table("hotel_cities").isEmpty()) {
                // The backend's city list is the one the app bundles.
                s.table("hotel_cities").addAll(mapper.readValue(new File("src/main/assets/hotel_cities.json"),
                        new TypeReference<List<Map<String, Object>>>() { }));
            }
            return StubServer.ok(s.table("hotel_cities"));
        });
        s.handle("GET", "/hotel/info", req -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("stars", s.table("hotel_stars"));
            info.put("priceRanges", s.table("hotel_price_ranges"));
            return StubServer.ok(info);
        });
        s.handle("POST", "/hotel/list", req -> {
            String error = checkDates(req);
            if (error != null) return StubServer.fail(error);
            Set<String> stars = codes(req.param("hotel_star"));
            Set<String> prices = codes(req.param("price_range"));
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Map<String, Object> hotel : s.table("hotels")) {
                if (matches(hotel, "cityCode", req.param("city_code")) && matches(hotel, "districtCode", req.param("district_code"))
                        && (stars.isEmpty() || stars.contains(String.valueOf(hotel.get("hotelStar"))))
                        && (prices.isEmpty() || inRanges(s, prices, num(hotel, "lowestPrice")))
                        && hasKeyword(hotel, req.param("keyword"))) {
                    hotels.add(hotel);
                }
            }
            Comparator<Map<String, Object>> order = order(req);
            if (order != null) hotels.sort(order);
            int page = Integer.parseInt(req.param("page"));
            int from = Math.min((page - 1) * 10, hotels.size());
            return StubServer.ok(hotels.subList(from, Math.min(from + 10, hotels.size())));
        });
        s.handle("GET", "/hotel/keyword", req -> {
            String error = checkDates(req);
            if (error != null) return StubServer.fail(error);
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Map<String, Object> hotel : s.table("hotels")) {
                if (hasKeyword(hotel, req.param("keyword"))) hotels.add(hotel);
            }
            return StubServer.ok(hotels);
        });
        s.handle("GET", "/hotel/detail", req -> {
            List<Map<String, Object>> hotel = s.find("hotels", "hotelId", req.param("hotel_id"));
            if (hotel.isEmpty()) return StubServer.fail("酒店不存在");
            String error = checkDates(req);
            if (error != null) return StubServer.fail(error);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hotelDetail", hotel.get(0));
            info.put("roomList", s.find("hotel_rooms", "hotelId", req.param("hotel_id")));
            info.put("remark", hotel.get(0).get("remark"));
            info.put("guestNote", "每间房至少填写一位入住人姓名，入住时出示有效证件");
            return StubServer.ok(info);
        });
        s.handle("GET", "/hotel/rateplan", req -> {
            List<Map<String, Object>> room = s.find("hotel_rooms", "ratePlanId", req.param("rate_plan_id"));
            if (room.isEmpty()) return StubServer.fail("房型不存在");
            String error = checkDates(req);
            if (error != null) return StubServer.fail(error);
            return StubServer.ok(nights(room.get(0), req.param("start_date"), req.param("end_date")));
        });
        s.handle("POST", "/hotel/order/create", req -> {
            List<Map<String, Object>> room = s.find("hotel_rooms", "ratePlanId", req.param("rate_plan_id"));
            if (room.isEmpty() || !matches(room.get(0), "hotelId", req.param("hotel_id"))
                    || !matches(room.get(0), "roomTypeId", req.param("room_type_id"))) {
                return StubServer.fail("房型不存在");
            }
            String error = checkDates(req);
            if (error != null) return StubServer.fail(error);
            List<Map<String, Object>> nights = nights(room.get(0), req.param("start_date"), req.param("end_date"));
            if (nights.isEmpty()) return StubServer.fail("该房型已订完");
            int rooms = Integer.parseInt(req.param("room_num"));
            if (rooms < 1) return StubServer.fail("请选择房间数");
            double amount = 0;
            for (Map<String, Object> night : nights) amount += num(night, "price") * rooms;
            if (Math.abs(amount - Double.parseDouble(req.param("total_amount"))) > 0.01) return StubServer.fail("订单金额有误");
            Map<String, Object> hotel = s.find("hotels", "hotelId", req.param("hotel_id")).get(0);
            Map<String, Object> extension = new LinkedHashMap<>();
            extension.put("hotelId", hotel.get("hotelId"));
            extension.put("hotelName", hotel.get("hotelName"));
            extension.put("roomName", room.get(0).get("roomName"));
            for (String key : Arrays.asList("start_date", "end_date", "room_num", "latest_arrival_time", "contact_name",
                    "contact_mobile", "mail_info")) {
                extension.put(key, req.param(key));
            }
            extension.put("guest_name", mapper.readValue(req.param("guest_name"), List.class));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", s.nextId());
            order.put("userId", req.param("user_id"));
            order.put("orderType", 3);
            order.put("orderTotalAmount", amount);
            order.put("orderExtension", mapper.writeValueAsString(extension));
            s.table("orders").add(order);
            return StubServer.ok(order.get("orderId"));
        });
        s.handle("GET", "/hotel/order", req -> {
            for (Map<String, Object> order : s.find("orders", "orderId", req.param("order_id"))) {
                if (matches(order, "orderType", "3")) return StubServer.ok(order);
            }
            return StubServer.fail("订单不存在");
        });
    }

    /** An error text unless start_date and end_date are yyyy-MM-dd with the end after the start. */
    private static String checkDates(StubServer.Request req) {
        try {
            if (LocalDate.parse(req.param("end_date")).isAfter(LocalDate.parse(req.param("start_date")))) return null;
            return "离店日期须晚于入住日期";
        } catch (RuntimeException e) {
            return "请选择入住和离店日期";
        }
    }

    /** The prices of a rate plan, one per night; none when it is sold out. */
    private static List<Map<String, Object>> nights(Map<String, Object> room, String start, String end) {
        List<Map<String, Object>> nights = new ArrayList<>();
        if (Boolean.TRUE.equals(room.get("soldOut"))) return nights;
        for (LocalDate day = LocalDate.parse(start); day.isBefore(LocalDate.parse(end)); day = day.plusDays(1)) {
            Map<String, Object> night = new LinkedHashMap<>();
            night.put("date", day.toString());
            night.put("price", room.get("price"));
            night.put("ratePlanId", room.get("ratePlanId"));
            nights.add(night);
        }
        return nights;
    }

    /** Comma-separated filter codes; "100" means no limit. */
    private static Set<String> codes(String text) {
        Set<String> codes = new HashSet<>();
        if (text != null) codes.addAll(Arrays.asList(text.split(",")));
        codes.remove("100");
        return codes;
    }

    private static boolean inRanges(StubServer s, Set<String> codes, double price) {
        for (String code : codes) {
            Map<String, Object> range = s.find("hotel_price_ranges", "priceRange", code).get(0);
            if (price >= num(range, "minPrice") && price < num(range, "maxPrice")) return true;
        }
        return false;
    }

    /** order_by: 1 price up, 2 price down, 3 stars down, 4 distance from latitude/longitude; else as stored. */
    private static Comparator<Map<String, Object>> order(StubServer.Request req) {
        switch (String.valueOf(req.param("order_by"))) {
            case "1":
                return Comparator.comparingDouble(h -> num(h, "lowestPrice"));
            case "2":
                return Comparator.comparingDouble((Map<String, Object> h) -> num(h, "lowestPrice")).reversed();
            case "3":
                return Comparator.comparingDouble((Map<String, Object> h) -> num(h, "hotelStar")).reversed();
            case "4":
                if (req.param("latitude") == null) return null;
                double lat = Double.parseDouble(req.param("latitude")), lng = Double.parseDouble(req.param("longitude"));
                return Comparator.comparingDouble(h -> Math.hypot(num(h, "latitude") - lat, num(h, "longitude") - lng));
            default:
                return null;
        }
    }

    /** A missing value matches every row. */
    private static boolean matches(Map<String, Object> row, String field, String value) {
        return value == null || value.equals(String.valueOf(row.get(field)));
    }

    private static boolean hasKeyword(Map<String, Object> hotel, String keyword) {
        return keyword == null || String.valueOf(hotel.get("hotelName")).contains(keyword)
                || String.valueOf(hotel.get("address")).contains(keyword)
                || String.valueOf(hotel.get("districtName")).contains(keyword);
    }

    private static double num(Map<String, Object> row, String field) {
        return Double.parseDouble(String.valueOf(row.get(field)));
    }
}
