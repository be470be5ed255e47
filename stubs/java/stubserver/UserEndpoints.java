// Replacement server: the user API endpoints (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserEndpoints {

    static void register(StubServer s) {
        // issue 7, SMS login / profile / passengers / coupons: sign-in stand-in that accepts the code it issued
        s.handle("POST", "/user/sms", req -> {
            String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return StubServer.fail("手机号码格式不正确");
            s.table("sms_codes").removeAll(s.find("sms_codes", "mobile", mobile));
            s.table("sms_codes").add(row("mobile", mobile, "code", String.format("%06d", new Random().nextInt(1000000))));
            return StubServer.ok(null);
        });
        s.handle("POST", "/user/login", req -> {
            String mobile = req.param("mobile");
            List<Map<String, Object>> codes = s.find("sms_codes", "mobile", mobile);
            if (codes.isEmpty() || !codes.get(0).get("code").equals(req.param("sign"))) return StubServer.fail("验证码错误");
            s.table("sms_codes").removeAll(codes);
            List<Map<String, Object>> users = s.find("users", "userPhone", mobile);
            if (!users.isEmpty()) return StubServer.ok(users.get(0));
            Map<String, Object> user = row("userId", s.nextId(), "userPhone", mobile);
            s.table("users").add(user);
            return StubServer.ok(user);
        });
        s.handle("GET", "/user/info", req -> {
            List<Map<String, Object>> users = s.find("users", "userId", req.param("user_id"));
            return users.isEmpty() ? StubServer.fail("用户不存在") : StubServer.ok(users.get(0));
        });
        // coupons of the user, of one service type when asked, usable for an order total when given; 1-based pages
        s.handle("GET", "/user/coupons", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : s.find("coupons", "userId", req.param("user_id"))) {
                if (req.param("type") != null && !req.param("type").equals(String.valueOf(c.get("type")))) continue;
                String total = req.param("order_total_amount");
                if (total != null && ((Number) c.get("minAmount")).floatValue() > Float.parseFloat(total)) continue;
                rows.add(c);
            }
            int size = Integer.parseInt(req.params.getOrDefault("page_num", "20"));
            int from = (Integer.parseInt(req.params.getOrDefault("page", "1")) - 1) * size;
            return StubServer.ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        s.handle("GET", "/user/passengers", req -> StubServer.ok(s.find("passengers", "userId", req.param("user_id"))));
        s.handle("GET", "/user/passenger", req -> {
            List<Map<String, Object>> rows = s.find("passengers", "code", req.param("id"));
            return rows.isEmpty() ? StubServer.fail("乘客不存在") : StubServer.ok(rows.get(0));
        });
        s.handle("POST", "/user/passenger/add", req -> {
            Map<String, Object> p = row("code", s.nextId(), "userId", req.param("user_id"), "passengerType", "1", "countryCode", "CN");
            s.table("passengers").add(fill(p, req));
            return StubServer.ok(null);
        });
        s.handle("POST", "/user/passenger/update", req -> {
            for (Map<String, Object> p : s.find("passengers", "code", req.param("id"))) {
                if (p.get("userId").equals(req.param("user_id"))) return StubServer.ok(fill(p, req));
            }
            return StubServer.fail("乘客不存在");
        });
    }

    /** The user service's passenger form into a passenger row; its certificate codes 1-4 are the railway's 1, B, C, G. */
    private static Map<String, Object> fill(Map<String, Object> p, StubServer.Request req) {
        p.put("passengerName", req.param("passenger"));
        p.put("passengerIdTypeCode", String.valueOf("1BCG".charAt(Integer.parseInt(req.param("certificates_type")) - 1)));
        p.put("passengerIdNo", req.param("certificates_number"));
        return p;
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put((String) pairs[i], pairs[i + 1]);
        return row;
    }
}
