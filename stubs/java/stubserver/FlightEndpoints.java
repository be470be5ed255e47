// Replacement server: the flight API endpoints (see StubServer).
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class FlightEndpoints {

    static void register(StubServer s) {
        // issue 2, home: the flight sale running now (the deepest discount of the active ones)
        s.handle("GET", "/flight/sale", req -> {
            Map<String, Object> sale = null;
            for (Map<String, Object> row : s.find("flight_sales", "active", true)) {
                if (sale == null || ((Number) row.get("discount")).doubleValue() < ((Number) sale.get("discount")).doubleValue()) {
                    sale = row;
                }
            }
            return sale != null ? StubServer.ok(sale) : StubServer.fail("暂无特价机票活动");
        });
        // issue 8, order tabs, order detail and refund: the user's flight orders, one order, the cabins' refund rules
        s.handle("GET", "/flight/orders", req -> StubServer.ok(OrderEndpoints.userOrders(s, req.param("user_id"), 2, req.param("page"))));
        s.handle("GET", "/flight/order", req -> OrderEndpoints.order(s, 2, req.param("order_id")));
        s.handle("GET", "/flight/order/id", req -> OrderEndpoints.order(s, 2, req.param("id")));
        s.handle("GET", "/flight/rules", req -> {
            List<Map<String, Object>> rules = new ArrayList<>();
            for (Map<String, Object> item : new ObjectMapper().readValue(req.param("params"),
                    new TypeReference<List<Map<String, Object>>>() { })) {
                for (Map<String, Object> rule : s.find("flight_rules", "airlineCode", item.get("airlineCode"))) {
                    if (String.valueOf(rule.get("classCode")).equals(item.get("classCode"))) rules.add(rule);
                }
            }
            return StubServer.ok(rules);
        });
        // issue 5, flight screens: airports, flight search, cabin prices, flight orders
        ObjectMapper mapper = new ObjectMapper();
        s.handle("GET", "/flight/airports", req -> StubServer.ok(airports(s, mapper)));
        s.handle("GET", "/flight/airports/search", req -> {
            String filter = req.param("filter").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> airport : airports(s, mapper)) {
                if ((airport.get("stationName") + " " + airport.get("pinyin") + " " + airport.get("shortPinyin") + " "
                        + airport.get("stationCode")).toLowerCase(Locale.ROOT).matches("(.* )?" + Pattern.quote(filter) + ".*")) {
                    found.add(airport);
                }
            }
            return StubServer.ok(found);
        });
        // orgAirportCode / dstAirportCode are city codes; the route's flights flying that day, by departure time
        s.handle("GET", "/flight/list", req -> {
            String date = req.param("date");
            if (LocalDate.parse(date).isBefore(LocalDate.now())) return StubServer.fail("不能查询今天以前的航班");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.find("flights", "depCity", req.param("orgAirportCode"))) {
                if (row.get("arrCity").equals(req.param("dstAirportCode")) && flies(row, date)) {
                    Map<String, Object> flight = new LinkedHashMap<>(row);
                    flight.put("depDate", date);
                    found.add(flight);
                }
            }
            found.sort(Comparator.comparing(f -> (String) f.get("depTime")));
            return StubServer.ok(found);
        });
        // one price and rule answer per asked cabin (rules by airline and class), in the asked order
        s.handle("GET", "/flight/prices", req -> {
            List<Map<String, Object>> rules = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) mapper.readValue(req.param("params"), List.class)) {
                Map<String, Object> cabin = cabin(flight(s, "airlineCode", item.get("airlineCode"), item.get("depCode"),
                        item.get("arrCode"), (String) item.get("depDate")), item.get("classCode"));
                if (cabin == null) return StubServer.fail("舱位已售完");
                for (Map<String, Object> rule : s.find("flight_rules", "airlineCode", item.get("airlineCode"))) {
                    if (rule.get("classCode").equals(item.get("classCode"))) {
                        rules.add(new LinkedHashMap<>(rule));
                        rules.get(rules.size() - 1).put("price", cabin.get("parPrice"));
                    }
                }
            }
            return StubServer.ok(rules);
        });
        // The total must be the fares (passengerType "0": adult fare, else child fare) plus each traveler's insurances
        // plus the mail price. The order is stored unpaid (orderStatus 0) with its creation time.
        s.handle("POST", "/flight/order/create", req -> {
            Map<String, Object> flight = flight(s, "flightNo", req.param("flight_number"), req.param("dep_code"),
                    req.param("arr_code"), req.param("dep_date"));
            Map<String, Object> cabin = cabin(flight, req.param("seat_class"));
            if (cabin == null || !cabin.get("policyId").equals(req.param("policy_id"))) return StubServer.fail("舱位不存在");
            List<Map<String, Object>> travelers = mapper.readValue(req.param("travelers"), List.class);
            if (travelers.isEmpty() || travelers.size() != Integer.parseInt(req.param("order_total_tickets"))) {
                return StubServer.fail("乘机人数有误");
            }
            String mail = req.param("user_address_info");
            double amount = mail == null ? 0 : Double.parseDouble((String) mapper.readValue(mail, Map.class).get("mail_price"));
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> traveler : travelers) {
                double price = ((Number) cabin.get("0".equals(traveler.get("passengerType")) ? "parPrice" : "childPrice")).doubleValue();
                if (price == 0) return StubServer.fail("该舱位不支持儿童或婴儿购买");
                for (Object id : (List<?>) traveler.get("insurance")) {
                    List<Map<String, Object>> insurance = s.find("insurances", "id", id);
                    if (id != null && insurance.isEmpty()) return StubServer.fail("保险不存在");
                    if (id != null) price += ((Number) insurance.get(0).get("price")).doubleValue();
                }
                children.add(Map.of("orderChildId", s.nextId(), "passenger", traveler.get("passenger"), "orderTicketPrice", price,
                        "flag", Map.of("refund", 1)));
                amount += price;
            }
            if (Math.abs(amount - Double.parseDouble(req.param("order_total_amount"))) > 0.01) return StubServer.fail("订单金额有误");
            Map<String, Object> extension = new LinkedHashMap<>();
            extension.put("airline_code", flight.get("airlineCode"));
            for (String key : new String[]{"flight_number", "seat_class", "dep_date", "dep_code", "arr_code", "order_user_name",
                    "order_user_mobile", "user_address_info"}) {
                extension.put(key, req.param(key));
            }
            Map<String, Object> order = new LinkedHashMap<>(Map.of("orderId", s.nextId(), "userId", req.param("user_id"),
                    "orderType", 2, "orderStatus", 0, "createTime", System.currentTimeMillis(), "orderTotalAmount", amount,
                    "orderExtension", mapper.writeValueAsString(extension), "orderChildInfo", children));
            s.table("orders").add(order);
            return StubServer.ok(order.get("orderId"));
        });
        s.handle("GET", "/flight/order/query", req -> OrderEndpoints.order(s, 2, req.param("code")));
    }

    /** The app's bundled airport list, read once. */
    private static List<Map<String, Object>> airports(StubServer s, ObjectMapper mapper) throws Exception {
        if (s.table("airports").isEmpty()) s.table("airports").addAll(mapper.readValue(new File("src/main/assets/airports.json"), List.class));
        return s.table("airports");
    }

    /** The flight with this field value between the airports flying on the date, or null. */
    private static Map<String, Object> flight(StubServer s, String field, Object value, Object dep, Object arr, String date) {
        for (Map<String, Object> row : s.find("flights", field, value)) {
            if (row.get("depCode").equals(dep) && row.get("arrCode").equals(arr) && flies(row, date)) return row;
        }
        return null;
    }

    /** A flight without "days" flies daily, else on those ISO weekdays (1 = Monday). */
    private static boolean flies(Map<String, Object> flight, String date) {
        List<?> days = (List<?>) flight.get("days");
        return days == null || days.contains(LocalDate.parse(date).getDayOfWeek().getValue());
    }

    /** The flight's cabin of the seat class, or null (also without a flight). */
    private static Map<String, Object> cabin(Map<String, Object> flight, Object seatClass) {
        for (Map<String, Object> cabin : flight == null ? List.<Map<String, Object>>of() : (List<Map<String, Object>>) flight.get("cabins")) {
            if (cabin.get("seatClass").equals(seatClass)) return cabin;
        }
        return null;
    }
}
