// Replacement server: the railway API endpoints (see StubServer).
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class RailwayEndpoints {
    public static String account;
    private static String checkedAnswer, authorized;

    static void register(StubServer s) {
        s.handle("GET", "/railway/stations", req -> s.table("train_stations"));
        s.handle("GET", "/railway/captcha/image",
                req -> Map.of("image", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mNoaGgAAAMEAYF1LgG8AAAAAElFTkSuQmCC"));
        s.handle("GET", "/railway/captcha/check", req -> {
            String[] places = req.param("answer").split(",");
            boolean right = places.length % 2 == 0;
            for (int i = 1; i < places.length; i += 2) right &= Integer.parseInt(places[i]) >= 41;
            if (right) checkedAnswer = req.param("answer");
            return right ? result("4", "验证码校验成功") : result("5", "验证码校验失败");
        });
        s.handle("POST", "/railway/auth/uamtk", req -> Map.of("result_code", account == null ? 1 : 0));
        s.handle("POST", "/railway/auth/client",
                req -> req.param("answer").equals(checkedAnswer) ? result(0, "验证通过") : result(1, "验证码未通过校验"));
        s.handle("POST", "/railway/login", req -> {
            if (!req.param("answer").equals(checkedAnswer)) return result(1, "验证码已失效");
            checkedAnswer = authorized = null;
            account = decode(req.param("username"));
            return result(0, "登录成功");
        });
        s.handle("GET", "/railway/trains", req -> StubServer.railway(s.find("railway_trains",
                "fromStationCode", req.param("leftTicketDTO.from_station"), "toStationCode", req.param("leftTicketDTO.to_station"))));
        s.handle("POST", "/railway/order/submit", signedIn(req -> {
            List<Map<String, Object>> trains = s.find("railway_trains", "secretStr", req.param("secretStr"));
            List<Map<String, Object>> passengers = s.find("railway_passengers", "account", account);
            if (trains.isEmpty()) return StubServer.railwayFail("车次信息已过期，请重新查询");
            if (passengers.isEmpty()) return StubServer.railwayFail("请先添加乘车人");
            Map<String, Object> train = trains.get(0), passenger = passengers.get(0);
            String sequenceNo = "E" + s.nextId();
            Map<String, Object> ticket = Map.of("ticketTypeCode", passenger.getOrDefault("passengerType", "1"),
                    "seatTypeName", train.get("seatTypeName"), "coachNo", "05", "seatName", "08A号", "ticketPrice", train.get("price"),
                    "passengerDTO", passenger);
            s.table("railway_queue").add(Map.of("sequenceNo", sequenceNo, "account", account, "tickets", List.of(ticket),
                    "ticketPriceAll", train.get("price"), "ticketTotalnum", 1, "trainCodePage", train.get("trainCode"),
                    "startTrainDatePage", req.param("train_date") + " " + train.get("startTime"), "arriveTimePage", train.get("arriveTime"),
                    "fromStationNamePage", List.of(req.param("query_from_station_name")),
                    "toStationNamePage", List.of(req.param("query_to_station_name"))));
            return StubServer.railway(Map.of());
        }));
        s.handle("POST", "/railway/order/queryList", req -> StubServer.railway(Map.of("orders", s.find("railway_queue", "account", account))));
        s.handle("POST", "/railway/order/waitTime", req -> {
            List<Map<String, Object>> queued = s.find("railway_queue", "account", account);
            if (queued.isEmpty()) return StubServer.railway(Map.of());
            Map<String, Object> order = queued.get(queued.size() - 1);
            s.table("railway_queue").remove(order);
            s.table("railway_orders").add(order);
            return StubServer.railway(Map.of("orderId", order.get("sequenceNo")));
        });
        s.handle("GET", "/railway/order/detail", req -> {
            List<Map<String, Object>> orders = s.find("railway_orders", "sequenceNo", req.param("orderId"), "account", account);
            return orders.isEmpty() ? StubServer.railwayFail("订单不存在") : StubServer.railway(orders.get(0));
        });
        s.handle("POST", "/railway/passengers/query", signedIn(req -> {
            String filter = req.param("filter") == null ? "" : decode(req.param("filter"));
            List<Map<String, Object>> rows = s.find("railway_passengers", "account", account);
            rows.removeIf(p -> !String.valueOf(p.get("passengerName")).contains(filter));
            return StubServer.railway(rows);
        }));
        s.handle("POST", "/railway/passengers/add", signedIn(req -> {
            Map<String, Object> p = passenger(s, req.param("passenger_id_type_code"), req.param("passenger_id_no"));
            if (p != null) return StubServer.railwayFail("该乘客已存在");
            s.table("railway_passengers").add(fill(new HashMap<>(Map.of("code", s.nextId(), "account", account)), req));
            return StubServer.railway(null);
        }));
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
        s.handle("GET", "/railway/tour/refresh", req -> Map.of("result_code", 0));
        s.handle("POST", "/railway/auth/refresh", req -> (authorized = account) == null ? Map.of("result_code", 1) : Map.of("newapptk", "tk" + s.nextId()));
        for (String path : List.of("/railway/tour/init", "/railway/session", "/railway/user/check")) {
            s.handle("POST", path, req -> StubServer.railway(Map.of("flag", account != null && account.equals(authorized))));
        }
        s.handle("POST", "/railway/order/query", signedIn(req -> StubServer.railway(s.find("railway_orders", "account", account))));
        s.handle("POST", "/railway/order/cancel", signedIn(req -> {
            String sequenceNo = req.param("sequence_no");
            List<Map<String, Object>> rows = s.find("railway_orders", "sequenceNo", sequenceNo, "account", account);
            if (rows.isEmpty()) return StubServer.railway(Map.of("existError", "Y"));
            s.table("railway_orders").removeAll(rows);
            for (Map<String, Object> order : s.find("orders", "orderType", 1)) {
                boolean booked = String.valueOf(order.get("orderExtension")).contains("\"" + sequenceNo + "\"");
                if (booked && OrderEndpoints.status(order) == 0) order.put("orderStatus", 2);
            }
            return StubServer.railway(Map.of("existError", "N"));
        }));
    }

    private static StubServer.Handler signedIn(StubServer.Handler handler) {
        return req -> account == null ? StubServer.railwayFail("用户未登录") : handler.handle(req);
    }

    private static Map<String, Object> passenger(StubServer s, String type, String number) {
        List<Map<String, Object>> rows = s.find("railway_passengers", "passengerIdNo", number, "passengerIdTypeCode", type, "account", account);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, Object> fill(Map<String, Object> p, StubServer.Request req) {
        String[] keys = ("passenger_id_type_code passengerIdTypeCode passenger_id_no passengerIdNo passenger_type passengerType sex_code sexCode "
                + "country_code countryCode mobile_no mobileNo phone_no phoneNo email email address address postalcode postalCode").split(" ");
        for (int i = 0; i < keys.length; i += 2) p.put(keys[i + 1], req.param(keys[i]));
        p.put("passengerName", decode(req.param("passenger_name")));
        return p;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, Object> result(Object code, String message) {
        return Map.of("result_code", code, "result_message", message);
    }
}
