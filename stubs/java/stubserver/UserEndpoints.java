// Replacement server: the user API endpoints (see StubServer).
package stubserver;

import java.util.*;

public class UserEndpoints {

    static void register(StubServer s) {
        s.handle("POST", "/user/sms", req -> {
            String code = String.format("%06d", new Random().nextInt(1000000));
            s.table("sms_codes").add(0, new HashMap<>(Map.of("mobile", req.param("mobile"), "code", code)));
            return StubServer.ok(null);
        });
        s.handle("POST", "/user/login", req -> {
            String mobile = req.param("mobile");
            List<Map<String, Object>> codes = s.find("sms_codes", "mobile", mobile);
            if (codes.isEmpty() || !codes.get(0).get("code").equals(req.param("sign"))) return StubServer.fail("验证码错误");
            s.table("sms_codes").removeAll(codes);
            List<Map<String, Object>> users = s.find("users", "userPhone", mobile);
            if (!users.isEmpty()) return StubServer.ok(users.get(0));
            Map<String, Object> user = new HashMap<>(Map.of("userId", s.nextId(), "userPhone", mobile));
            s.table("users").add(user);
            return StubServer.ok(user);
        });
        s.handle("GET", "/user/info", req -> first(s.find("users", "userId", req.param("user_id"))));
        s.handle("GET", "/user/coupons", req -> {
            String type = req.param("type"), total = req.param("order_total_amount");
            List<Map<String, Object>> rows = s.find("coupons", "userId", req.param("user_id"));
            rows.removeIf(c -> type != null && !type.equals(String.valueOf(c.get("type")))
                    || total != null && ((Number) c.getOrDefault("minAmount", 0)).floatValue() > Float.parseFloat(total));
            int size = Integer.parseInt(req.param("page_num"));
            int from = (Integer.parseInt(req.params.getOrDefault("page", "1")) - 1) * size;
            return StubServer.ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        s.handle("GET", "/user/passengers", req -> StubServer.ok(s.find("passengers", "userId", req.param("user_id"))));
        s.handle("GET", "/user/passenger", req -> first(s.find("passengers", "code", req.param("id"))));
        s.handle("POST", "/user/passenger/add", req -> {
            s.table("passengers").add(fill(new HashMap<>(Map.of("code", s.nextId(), "userId", req.param("user_id"),
                    "passengerType", "1")), req));
            return StubServer.ok(null);
        });
        s.handle("POST", "/user/passenger/update", req -> {
            for (Map<String, Object> p : s.find("passengers", "code", req.param("id"))) {
                if (p.get("userId").equals(req.param("user_id"))) return StubServer.ok(fill(p, req));
            }
            return StubServer.fail("乘客不存在");
        });
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? StubServer.fail("没有该记录") : StubServer.ok(rows.get(0));
    }

    private static Map<String, Object> fill(Map<String, Object> p, StubServer.Request req) {
        p.put("passengerName", req.param("passenger"));
        p.put("passengerIdTypeCode", "" + "1BCG".charAt(Integer.parseInt(req.param("certificates_type")) - 1));
        p.put("passengerIdNo", req.param("certificates_number"));
        return p;
    }
}
