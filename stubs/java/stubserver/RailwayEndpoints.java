// Replacement server: the railway API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class RailwayEndpoints {

    /** The signed-in railway account (the railway login sets it), null when signed out; kept in memory. */
    public static String account;
    private static final Set<String> captchas = new HashSet<>();
    private static String checkedAnswer;
    /** Order requests waiting in the railway's queue; once numbered they are unpaid orders (railway_orders). */
    private static final List<Map<String, Object>> queue = new ArrayList<>();

    static void register(StubServer s) {
        // Station picker (issue 3): the full train station list
        s.handle("GET", "/railway/stations", req -> s.table("train_stations"));

        // Railway login (issue 4): a captcha per page callback, its check (any places, each on one of the pictures),
        // the token check of the checked answer, the login with it (the app URL-encodes the account once more)
        s.handle("GET", "/railway/captcha/image", req -> {
            captchas.add(req.param("callback"));
            return Map.of("result_code", "0", "result_message", "生成验证码成功", "image", captchaImage());
        });
        s.handle("GET", "/railway/captcha/check", req -> {
            String[] places = req.param("answer").split(",");
            boolean right = captchas.contains(req.param("callback")) && places.length % 2 == 0;
            for (int i = 1; i < places.length; i += 2) right &= Integer.parseInt(places[i]) >= 41;
            if (right) checkedAnswer = req.param("answer");
            return right ? Map.of("result_code", "4", "result_message", "验证码校验成功")
                    : Map.of("result_code", "5", "result_message", "验证码校验失败");
        });
        s.handle("POST", "/railway/auth/uamtk", req -> account == null ? result(1, "用户未登录") : result(0, "验证通过"));
        s.handle("POST", "/railway/auth/client", req -> req.param("answer").equals(checkedAnswer)
                ? result(0, "验证通过") : result(1, "验证码未通过校验"));
        s.handle("POST", "/railway/login", req -> {
            if (!req.param("answer").equals(checkedAnswer)) return result(1, "验证码已失效，请重新登录");
            checkedAnswer = null;
            captchas.clear();
            account = decode(req.param("username"));
            return result(0, "登录成功");
        });

        // Train list page (issue 4): trains between two station codes on a date
        s.handle("GET", "/railway/trains", req -> {
            List<Map<String, Object>> trains = new ArrayList<>();
            for (Map<String, Object> train : s.find("railway_trains", "fromStationCode", req.param("leftTicketDTO.from_station"))) {
                if (train.get("toStationCode").equals(req.param("leftTicketDTO.to_station"))) {
                    Map<String, Object> row = new HashMap<>(train);
                    row.put("trainDate", req.param("leftTicketDTO.train_date"));
                    trains.add(row);
                }
            }
            return StubServer.railway(trains);
        });
        // Booking (issue 4): the order request queues an order of the signed-in account for its first passenger;
        // the queue; the wait, after which the order has its number and is unpaid; the unpaid order by number
        s.handle("POST", "/railway/order/submit", req -> {
            List<Map<String, Object>> trains = s.find("railway_trains", "secretStr", req.param("secretStr"));
            if (account == null) return StubServer.railwayFail("用户未登录");
            if (trains.isEmpty()) return StubServer.railwayFail("车次信息已过期，请重新查询");
            List<Map<String, Object>> passengers = s.find("railway_passengers", "account", account);
            if (passengers.isEmpty()) return StubServer.railwayFail("请先添加乘车人");
            Map<String, Object> order = newOrder(s, trains.get(0), passengers.get(0), req);
            queue.add(order);
            return StubServer.railway(Map.of("sequenceNo", order.get("sequenceNo")));
        });
        s.handle("POST", "/railway/order/queryList", req -> StubServer.railway(Map.of("orders", queued())));
        s.handle("POST", "/railway/order/waitTime", req -> {
            List<Map<String, Object>> queued = queued();
            if (queued.isEmpty()) return StubServer.railway(Map.of("waitTime", -2));
            Map<String, Object> order = queued.get(queued.size() - 1);
            queue.remove(order);
            s.table("railway_orders").add(order);
            return StubServer.railway(Map.of("waitTime", -1, "orderId", order.get("sequenceNo")));
        });
        s.handle("GET", "/railway/order/detail", req -> {
            for (Map<String, Object> order : s.find("railway_orders", "sequenceNo", req.param("orderId"))) {
                if (order.get("account").equals(account)) return StubServer.railway(order);
            }
            return StubServer.railwayFail("订单不存在");
        });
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

    private static Map<String, Object> result(int code, String message) {
        return Map.of("result_code", code, "result_message", message);
    }

    /** Eight picture tiles of random colours, as a base64 PNG. */
    private static String captchaImage() throws Exception {
        BufferedImage image = new BufferedImage(293, 190, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            graphics.setColor(new Color(random.nextInt(0xFFFFFF)));
            graphics.fillRect(5 + i % 4 * 72, 41 + i / 4 * 72, 67, 67);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The signed-in account's queued orders, oldest first. */
    private static List<Map<String, Object>> queued() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : queue) {
            if (order.get("account").equals(account)) rows.add(order);
        }
        return rows;
    }

    /** An order (OrderDB fields, prices in cents) with one ticket; a child (passenger type 2) pays half. */
    private static Map<String, Object> newOrder(StubServer s, Map<String, Object> train, Map<String, Object> passenger,
            StubServer.Request req) {
        String sequenceNo = "E" + s.nextId() + "00";
        boolean child = "2".equals(passenger.get("passengerType"));
        int price = ((Number) train.get("price")).intValue() / (child ? 2 : 1);
        Map<String, Object> ticket = new HashMap<>();
        ticket.put("ticketNo", sequenceNo + "1050008");
        ticket.put("ticketTypeCode", child ? "2" : "1");
        ticket.put("seatTypeName", train.get("seatTypeName"));
        ticket.put("coachNo", "05");
        ticket.put("seatName", "08A号");
        ticket.put("ticketPrice", price);
        Map<String, Object> dto = new HashMap<>();
        for (String key : List.of("passengerName", "passengerIdTypeCode", "passengerIdNo")) dto.put(key, passenger.get(key));
        ticket.put("passengerDTO", dto);
        Map<String, Object> order = new HashMap<>();
        order.put("sequenceNo", sequenceNo);
        order.put("account", account);
        order.put("tickets", List.of(ticket));
        order.put("ticketPriceAll", price);
        order.put("ticketTotalnum", 1);
        order.put("trainCodePage", train.get("trainCode"));
        order.put("startTrainDatePage", req.param("train_date") + " " + train.get("startTime"));
        order.put("arriveTimePage", train.get("arriveTime"));
        order.put("fromStationNamePage", List.of(req.param("query_from_station_name")));
        order.put("toStationNamePage", List.of(req.param("query_to_station_name")));
        return order;
    }
}
