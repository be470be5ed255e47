// Replacement server: the railway API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RailwayEndpoints {

    /** The signed-in railway account (the railway login sets it), null when signed out; kept in memory. */
    public static String account;

    static void register(StubServer s) {
        // issue 7, passenger list / add / edit: the signed-in railway account's passengers
        s.handle("POST", "/railway/passengers/query", req -> {
            if (account == null) return StubServer.railwayFail("用户未登录");
            String filter = req.param("filter") == null ? "" : decode(req.param("filter"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.find("railway_passengers", "account", account)) {
                if (String.valueOf(p.get("passengerName")).contains(filter)) rows.add(p);
            }
            return StubServer.railway(rows);
        });
        s.handle("POST", "/railway/passengers/add", req -> {
            if (account == null) return StubServer.railwayFail("用户未登录");
            if (passenger(s, req.param("passenger_id_type_code"), req.param("passenger_id_no")) != null) return StubServer.railwayFail("该乘客已存在");
            Map<String, Object> p = new HashMap<>();
            p.put("code", s.nextId());
            p.put("account", account);
            s.table("railway_passengers").add(fill(p, req));
            return StubServer.railway(null);
        });
        s.handle("POST", "/railway/passengers/show", req -> {
            Map<String, Object> p = passenger(s, req.param("passenger_id_type_code"), req.param("passenger_id_no"));
            return p == null ? StubServer.railwayFail("乘客不存在") : StubServer.railway(p);
        });
        s.handle("POST", "/railway/passengers/edit", req -> {
            Map<String, Object> p = passenger(s, req.param("old_passenger_id_type_code"), req.param("old_passenger_id_no"));
            if (p == null) return StubServer.railwayFail("乘客不存在");
            fill(p, req);
            return StubServer.railway(null);
        });
        // issue 7, profile tab: the railway account's tour, session and sign-in check; a refresh gives a new token while signed in
        s.handle("GET", "/railway/tour/refresh", req -> answer("result_code", 0, "tourFlag", "dc"));
        s.handle("POST", "/railway/auth/refresh", req -> account == null ? answer("result_code", 1, "result_message", "用户未登录")
                : answer("result_code", 0, "newapptk", UUID.randomUUID().toString()));
        s.handle("POST", "/railway/tour/init", req -> StubServer.railway(answer("tourFlag", req.param("tourFlag"), "purposeCodes", "ADULT")));
        s.handle("POST", "/railway/session", req -> StubServer.railway(answer("tourFlag", req.param("tourFlag"), "submitStatus", account != null)));
        s.handle("POST", "/railway/user/check", req -> StubServer.railway(answer("flag", account != null)));
        // issue 8, order detail: the account's unpaid railway orders, and cancelling one (existError N = done);
        // the app's train order booked with it (its tickets_number) is cancelled with it
        s.handle("POST", "/railway/order/query", req -> account == null ? StubServer.railwayFail("用户未登录")
                : StubServer.railway(s.find("railway_orders", "account", account)));
        s.handle("POST", "/railway/order/cancel", req -> {
            if (account == null) return StubServer.railwayFail("用户未登录");
            String sequenceNo = req.param("sequence_no");
            List<Map<String, Object>> rows = s.find("railway_orders", "sequenceNo", sequenceNo);
            rows.removeIf(row -> !account.equals(row.get("account")));
            if (rows.isEmpty()) return StubServer.railway(answer("existError", "Y", "errorMsg", "订单不存在或已取消"));
            s.table("railway_orders").removeAll(rows);
            ObjectMapper mapper = new ObjectMapper();
            for (Map<String, Object> order : s.find("orders", "orderType", 1)) {
                if (OrderEndpoints.status(order) == 0 && sequenceNo.equals(mapper.readTree(
                        String.valueOf(order.get("orderExtension"))).path("tickets_number").asText())) {
                    order.put("orderStatus", 2);
                }
            }
            return StubServer.railway(answer("existError", "N"));
        });
    }

    /** The signed-in account's passenger with this certificate, or null. */
    private static Map<String, Object> passenger(StubServer s, String type, String number) {
        for (Map<String, Object> p : s.find("railway_passengers", "passengerIdNo", number)) {
            if (p.get("account").equals(account) && p.get("passengerIdTypeCode").equals(type)) return p;
        }
        return null;
    }

    /** The railway passenger form into a row (form field, row key); the app URL-encodes the name itself. */
    private static Map<String, Object> fill(Map<String, Object> p, StubServer.Request req) {
        String[] keys = {"passenger_id_type_code", "passengerIdTypeCode", "passenger_id_no", "passengerIdNo", "passenger_type", "passengerType",
                "sex_code", "sexCode", "country_code", "countryCode", "mobile_no", "mobileNo", "phone_no", "phoneNo", "email", "email",
                "address", "address", "postalcode", "postalCode"};
        for (int i = 0; i < keys.length; i += 2) p.put(keys[i + 1], req.param(keys[i]));
        p.put("passengerName", decode(req.param("passenger_name")));
        return p;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, Object> answer(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
