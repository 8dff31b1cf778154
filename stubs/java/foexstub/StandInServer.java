/*
 * Stand-in for the app's food-ordering back end, run on this machine. The real server can't be
 * had, so this small HTTP server answers the calls of com.syvarix.foex.Retrofit.ApiInterface under
 * <base>/api/ from the data in stubs/data.json (room accounts, cuisines, restaurants with their
 * hours and menus, orders per room). Every answer is computed from the request and that data.
 * Feedback, ratings, app status reports and logouts are kept in memory (and printed); ratings also
 * count in the restaurant's rating while the server runs. The data file itself is never written.
 *
 * Restaurant hours: "hours": {"open": "HH:mm", "close": "HH:mm"} each day; a close at or before
 * the open runs past midnight, "24:00" is the end of the day; "closed_days" lists day names
 * (e.g. "SUNDAY") without a window, which gives "0000-00-00 00:00:00".
 *
 * Run: java -cp <classes>:<gson.jar> foexstub.StandInServer [port, default 8080] [data file,
 * default stubs/data.json]; tests call StandInServer.start(0, "stubs/data.json").
 */
package foexstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StandInServer {

    public static final String SECURE_CODE = "YOUR_SECURE_CODE";
    static final String NO_TIME = "0000-00-00 00:00:00";
    static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] RESTAURANT_FIELDS = {"name", "email", "address", "phone_number", "image",
            "pricing_status", "latitude", "longitude", "location_id", "order_accept_status"};
    static final String[] ITEM_FIELDS = {"id", "name", "description", "price", "type"};
    static final String[] ORDER_FIELDS = {"id", "total", "created_at", "confirm", "time_left", "is_time_left",
            "confirm_time", "order_status", "delivery_type", "expected_delivery_time"};

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> recorded = new HashMap<>();

    private StandInServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        routes.put("login", this::login);
        routes.put("logout", this::logout);
        routes.put("restaurant_list", this::restaurantList);
        routes.put("filter_items", this::filterItems);
        routes.put("search_restaurant_and_item", this::searchAll);
        routes.put("search_restaurant_items", this::searchRestaurantItems);
        routes.put("restaurant_detail", this::restaurantDetail);
        routes.put("add_rating", this::addRating);
        routes.put("appstatus", this::appStatus);
        routes.put("customer_feedback", this::feedback);
        routes.put("customer_orders", this::customerOrders);
    }

    /** Loads the data file and serves it on the port (0 = a free one) of this machine. */
    public static StandInServer start(int port, String dataFile) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            JsonObject data = JsonParser.parseString(text).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer stub = new StandInServer(http, data);
            http.createContext("/api/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What the calls of one kind recorded, oldest first: "feedback", "rating", "appstatus" or "logout". */
    public synchronized List<JsonObject> recorded(String kind) {
        return new ArrayList<>(recorded.getOrDefault(kind, new ArrayList<JsonObject>()));
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/data.json";
        StandInServer stub = start(port, file);
        System.out.println("stand-in: serving " + file + " at " + stub.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        String method = ex.getRequestMethod();
        Function<JsonObject, JsonObject> route = routes.get(name);
        int code = 200;
        JsonObject answer;
        if (route == null) {
            code = 404;
            answer = refuse("Unknown path: " + name);
        } else if (!method.equals(name.equals("filter_items") ? "GET" : "POST")) {
            code = 405;
            answer = refuse("Method " + method + " not allowed for " + name);
        } else {
            try {
                JsonObject req = method.equals("GET") ? query(ex.getRequestURI().getRawQuery()) : body(ex);
                if (!SECURE_CODE.equals(str(req, "secure_code"))) {
                    answer = refuse("Invalid secure_code");
                } else {
                    synchronized (this) {
                        answer = route.apply(req);
                    }
                }
            } catch (RuntimeException e) {
                code = 400;
                answer = refuse("Bad request: " + e.getMessage());
            }
        }
        System.out.println("stand-in: " + method + " " + name + " -> " + code + " status " + str(answer, "status"));
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject query(String raw) {
        JsonObject req = new JsonObject();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            req.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return req;
    }

    // ---- calls ----

    private JsonObject login(JsonObject req) {
        String missing = missing(req, "username", "password");
        if (missing != null) {
            return refuse(missing + " is required");
        }
        JsonObject account = find("accounts", "username", str(req, "username"));
        if (account == null || !str(account, "password").equals(str(req, "password"))) {
            return refuse("Invalid username or password");
        }
        JsonObject answer = ok("Login successful");
        copy(account, answer, "hotel_id", "room_id", "hotel_name", "room_name", "address", "locations", "screensaver");
        return answer;
    }

    private JsonObject logout(JsonObject req) {
        String missing = missing(req, "username", "room_id");
        if (missing != null) {
            return refuse(missing + " is required");
        }
        JsonObject account = find("accounts", "username", str(req, "username"));
        if (account == null || !str(account, "room_id").equals(str(req, "room_id"))) {
            return refuse("Unknown username or room_id");
        }
        record("logout", req);
        return ok("Logged out");
    }

    private JsonObject restaurantList(JsonObject req) {
        JsonObject account = find("accounts", "room_id", str(req, "room_id"));
        if (account == null) {
            return refuse("Unknown room_id");
        }
        List<String> cuisineIds = new ArrayList<>();
        for (String id : str(req, "cuisine_id").split(",")) {
            if (!id.trim().isEmpty()) {
                cuisineIds.add(id.trim());
            }
        }
        int minRating = number(req, "rating");
        int pricing = number(req, "pricing");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject r : list(data, "restaurants")) {
            boolean cuisineOk = cuisineIds.isEmpty();
            for (JsonElement c : r.getAsJsonArray("cuisines")) {
                cuisineOk |= cuisineIds.contains(c.getAsString());
            }
            if (cuisineOk && rating(r) >= minRating && (pricing == 0 || dollars(r) == pricing)) {
                chosen.add(r);
            }
        }
        Comparator<JsonObject> order = sortOrder(str(req, "sort"), account);
        if (order != null) {
            chosen.sort(order);
        }
        ZoneId zone = zone(req);
        JsonArray restaurants = new JsonArray();
        for (JsonObject r : chosen) {
            restaurants.add(restaurantJson(r, zone, true));
        }
        JsonObject answer = ok(restaurants.size() + " restaurants");
        answer.add("restaurant", restaurants);
        answer.add("items", new JsonArray());
        return answer;
    }

    /** The order of a sort label; null keeps the data's order ("Default" and any other label). */
    private Comparator<JsonObject> sortOrder(String label, JsonObject account) {
        switch (label.toLowerCase()) {
            case "price low to high":
                return Comparator.comparingInt(StandInServer::dollars);
            case "price high to low":
                return Comparator.comparingInt(StandInServer::dollars).reversed();
            case "restaurant name":
                return Comparator.comparing(r -> str(r, "name").toLowerCase());
            case "rating":
                return Comparator.comparingInt(this::rating).reversed();
            case "distance":
                return Comparator.comparingDouble(r -> distanceKm(account, r));
            case "delivery fee":
                return Comparator.comparingDouble(r -> deliveryFee(account, str(r, "location_id")));
            default:
                return null;
        }
    }

    private JsonObject filterItems(JsonObject req) {
        JsonArray cuisines = new JsonArray();
        for (JsonObject c : list(data, "cuisines")) {
            int count = 0;
            for (JsonObject r : list(data, "restaurants")) {
                count += r.getAsJsonArray("cuisines").contains(c.get("cuisine_id")) ? 1 : 0;
            }
            JsonObject cuisine = c.deepCopy();
            cuisine.addProperty("total_count", count);
            cuisines.add(cuisine);
        }
        JsonObject answer = ok(cuisines.size() + " cuisines");
        answer.add("cuisines", cuisines);
        return answer;
    }

    private JsonObject searchAll(JsonObject req) {
        String missing = missing(req, "search_keyword");
        if (missing != null) {
            return refuse(missing + " is required");
        }
        String keyword = str(req, "search_keyword").toLowerCase();
        ZoneId zone = zone(req);
        JsonArray restaurants = new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonObject r : list(data, "restaurants")) {
            if (str(r, "name").toLowerCase().contains(keyword)) {
                restaurants.add(restaurantJson(r, zone, true));
            }
            items.addAll(matchingItems(r, keyword));
        }
        JsonObject answer = ok(restaurants.size() + " restaurants, " + items.size() + " items");
        answer.add("restaurant", restaurants);
        answer.add("items", items);
        return answer;
    }

    private JsonObject searchRestaurantItems(JsonObject req) {
        String missing = missing(req, "search_keyword", "restaurant_id");
        if (missing != null) {
            return refuse(missing + " is required");
        }
        JsonObject r = find("restaurants", "id", str(req, "restaurant_id"));
        if (r == null) {
            return refuse("Unknown restaurant_id");
        }
        JsonArray items = matchingItems(r, str(req, "search_keyword").toLowerCase());
        JsonObject answer = ok(items.size() + " items");
        answer.add("items", items);
        return answer;
    }

    private JsonObject restaurantDetail(JsonObject req) {
        JsonObject r = find("restaurants", "id", str(req, "restaurant_id"));
        if (r == null) {
            return refuse("Unknown restaurant_id");
        }
        JsonObject answer = restaurantJson(r, zone(req), false);
        answer.addProperty("status", "1");
        answer.addProperty("message", "Restaurant detail");
        answer.addProperty("tax", str(r, "tax"));
        JsonArray categories = new JsonArray();
        for (JsonObject c : list(r, "categories")) {
            JsonObject category = new JsonObject();
            copy(c, category, "id", "name");
            JsonArray items = new JsonArray();
            for (JsonObject item : list(c, "items")) {
                items.add(itemJson(item, r));
            }
            category.add("items", items);
            categories.add(category);
        }
        answer.add("categories", categories);
        return answer;
    }

    private JsonObject addRating(JsonObject req) {
        String missing = missing(req, "restaurant_id", "rating", "name", "comment");
        if (missing != null) {
            return refuse(missing + " is required");
        }
        JsonObject r = find("restaurants", "id", str(req, "restaurant_id"));
        if (r == null) {
            return refuse("Unknown restaurant_id");
        }
        if (!str(req, "rating").trim().matches("[1-5]")) {
            return refuse("rating must be from 1 to 5");
        }
        r.getAsJsonArray("ratings").add(number(req, "rating"));
        record("rating", req);
        return ok("Thank you for rating " + str(r, "name"));
    }

    private JsonObject appStatus(JsonObject req) {
        String missing = missing(req, "status", "app_version", "room_id", "hotel_id");
        if (missing != null) {
            return refuse(missing + " is required");
        }
        if (!str(req, "status").equals("1") && !str(req, "status").equals("0")) {
            return refuse("status must be 1 or 0");
        }
        record("appstatus", req);
        return ok("Status saved");
    }

    private JsonObject feedback(JsonObject req) {
        String missing = missing(req, "name", "email", "message");
        if (missing != null) {
            return refuse(missing + " is required");
        }
        record("feedback", req);
        return ok("Thank you for your feedback");
    }

    private JsonObject customerOrders(JsonObject req) {
        JsonObject account = find("accounts", "room_id", str(req, "room_id"));
        if (account == null) {
            return refuse("Unknown room_id");
        }
        JsonArray orders = new JsonArray();
        for (JsonObject o : list(data, "orders")) {
            if (str(o, "room_id").equals(str(account, "room_id"))) {
                JsonObject order = new JsonObject();
                copy(o, order, ORDER_FIELDS);
                copy(find("restaurants", "id", str(o, "restaurant_id")), order,
                        "name", "address", "image", "pricing_status", "location_id");
                copy(account, order, "hotel_name", "room_name");
                orders.add(order);
            }
        }
        JsonObject answer = ok(orders.size() + " orders");
        answer.add("orders", orders);
        return answer;
    }

    // ---- restaurants, menus and times ----

    private JsonObject restaurantJson(JsonObject r, ZoneId zone, boolean withId) {
        JsonObject out = new JsonObject();
        if (withId) {
            out.addProperty("id", str(r, "id"));
        }
        copy(r, out, RESTAURANT_FIELDS);
        out.addProperty("rating", String.valueOf(rating(r)));
        LocalDate today = LocalDate.now(zone);
        String[] now = window(r, today);
        String[] prev = window(r, today.minusDays(1));
        out.addProperty("open", now[0]);
        out.addProperty("close", now[1]);
        out.addProperty("prev_open", prev[0]);
        out.addProperty("prev_close", prev[1]);
        out.addProperty("next_day_open", window(r, today.plusDays(1))[0]);
        return out;
    }

    /** The opening and closing time of the window that starts on that day, or two NO_TIMEs. */
    static String[] window(JsonObject r, LocalDate day) {
        JsonArray closedDays = r.getAsJsonArray("closed_days");
        JsonObject hours = r.getAsJsonObject("hours");
        if (hours == null || closedDays != null && closedDays.contains(new JsonPrimitive(day.getDayOfWeek().name()))) {
            return new String[]{NO_TIME, NO_TIME};
        }
        LocalDateTime open = day.atStartOfDay().plusSeconds(seconds(str(hours, "open")));
        LocalDateTime close = day.atStartOfDay().plusSeconds(seconds(str(hours, "close")));
        if (!close.isAfter(open)) {
            close = close.plusDays(1);
        }
        return new String[]{TIME_FORMAT.format(open), TIME_FORMAT.format(close)};
    }

    static long seconds(String clock) {
        String[] parts = clock.split(":");
        long total = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60;
        return parts.length > 2 ? total + Long.parseLong(parts[2]) : total;
    }

    private JsonArray matchingItems(JsonObject r, String keyword) {
        JsonArray items = new JsonArray();
        for (JsonObject c : list(r, "categories")) {
            for (JsonObject item : list(c, "items")) {
                if (str(item, "name").toLowerCase().contains(keyword)) {
                    items.add(itemJson(item, r));
                }
            }
        }
        return items;
    }

    private static JsonObject itemJson(JsonObject item, JsonObject r) {
        JsonObject out = new JsonObject();
        copy(item, out, ITEM_FIELDS);
        out.addProperty("restaurant_id", str(r, "id"));
        out.addProperty("location_id", str(r, "location_id"));
        for (String list : Arrays.asList("extras", "group_items", "block_detail")) {
            out.add(list, item.has(list) ? item.get(list).deepCopy() : new JsonArray());
        }
        return out;
    }

    /** The rounded average of the restaurant's ratings (those in the data and those sent), 0 without any. */
    private int rating(JsonObject r) {
        JsonArray ratings = r.getAsJsonArray("ratings");
        double sum = 0;
        for (JsonElement e : ratings) {
            sum += e.getAsDouble();
        }
        return ratings.size() == 0 ? 0 : (int) Math.round(sum / ratings.size());
    }

    private static int dollars(JsonObject r) {
        return str(r, "pricing_status").replaceAll("[^$]", "").length();
    }

    private static double distanceKm(JsonObject account, JsonObject r) {
        double lat1 = Math.toRadians(Double.parseDouble(str(account, "latitude")));
        double lat2 = Math.toRadians(Double.parseDouble(str(r, "latitude")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(str(r, "longitude")) - Double.parseDouble(str(account, "longitude")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The room's charge for that location; a location the room has no charge for sorts last. */
    private static double deliveryFee(JsonObject account, String locationId) {
        for (JsonObject l : list(account, "locations")) {
            if (str(l, "location_id").equals(locationId)) {
                return Double.parseDouble(str(l, "charges"));
            }
        }
        return Double.MAX_VALUE;
    }

    // ---- helpers ----

    private ZoneId zone(JsonObject req) {
        try {
            return ZoneId.of(str(req, "timezone"));
        } catch (DateTimeException e) {
            return ZoneId.systemDefault();
        }
    }

    private synchronized void record(String kind, JsonObject req) {
        JsonObject entry = req.deepCopy();
        recorded.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
        System.out.println("stand-in: " + kind + " from " + (entry.has("name") ? str(entry, "name")
                : entry.has("username") ? str(entry, "username") : "room " + str(entry, "room_id")) + ": " + entry);
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : list(data, table)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first of the fields that is absent or empty, or null when all are there. */
    private static String missing(JsonObject req, String... fields) {
        for (String field : fields) {
            if (str(req, field).trim().isEmpty()) {
                return field;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(JsonObject req, String key) {
        String value = str(req, key).trim();
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
    }

    private static JsonObject ok(String message) {
        return answer("1", message);
    }

    private static JsonObject refuse(String message) {
        return answer("0", message);
    }

    private static JsonObject answer(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }
}
