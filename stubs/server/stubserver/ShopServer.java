package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's API server, which cannot be had here: a plain HTTP server on loopback
 * whose data is seeded from shop-data.json beside this file. It answers the paths RetrofitUilts
 * calls in the envelope {"code":"200","msg":...,"data":...}, computing each answer from the data
 * and the request; a fault answers another code ("A00004" when the appToken header names no user).
 */
public class ShopServer {

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port with the seed data. */
    public static ShopServer start() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                ShopServer.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8)) {
            return new ShopServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live data: what the requests change, and what a caller may change before a request. */
    public JsonObject data() {
        return data;
    }

    /** How many requests reached a path, e.g. "mall-order/app/order/cart". */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        hits.merge(path, 1, Integer::sum);
        JsonObject user = userOf(exchange.getRequestHeaders().getFirst("appToken"));
        Object[] answer;
        synchronized (data) {
            answer = answer(path, query, body, user);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", (String) answer[0]);
        envelope.addProperty("msg", (String) answer[1]);
        envelope.add("data", answer[2] == null ? JsonNull.INSTANCE : GSON.toJsonTree(answer[2]));
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer[0] == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {code, msg, data}; a null code means no such path. */
    private Object[] answer(String path, Map<String, String> query, JsonObject body, JsonObject user) {
        boolean open = path.contains("/ua/");
        if (!open && user == null) {
            return new Object[]{"A00004", "登录失效，请重新登录", null};
        }
        switch (path) {
            case "mall-multishop/shop/shopVisit": {
                JsonObject shop = byId("shops", Integer.parseInt(query.getOrDefault("shopId", "0")));
                if (shop == null) return fault("门店不存在");
                shop.addProperty("visits", intOf(shop, "visits") + 1);
                return ok(null);
            }
            case "mall-multishop/member/getInfo/V2": {
                JsonObject copy = user.deepCopy();
                copy.remove("appToken");
                return ok(copy);
            }
            case "mall-multishop/appVersionPop/queryVersionPop": {
                JsonElement version = data.getAsJsonObject("appVersion").get(query.getOrDefault("type", ""));
                return version == null ? fault("没有该平台的版本") : ok(version);
            }
            case "mall-order/app/order/cart": {
                JsonObject result = new JsonObject();
                result.add("cartItemList", cartOf(user, body).getAsJsonArray("items"));
                return ok(result);
            }
            case "mall-order/app/order/queryCartSkuCount": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonElement item : cartOf(user, body).getAsJsonArray("items")) {
                    JsonObject o = item.getAsJsonObject();
                    counts.merge(o.get("skuCode").getAsString(), intOf(o, "skuQty"), Integer::sum);
                }
                JsonArray result = new JsonArray();
                counts.forEach((code, count) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("skuCode", code);
                    o.addProperty("count", count);
                    result.add(o);
                });
                return ok(result);
            }
            case "mall-multishop/message/noReadCount": {
                int count = 0;
                for (JsonElement m : data.getAsJsonArray("messages")) {
                    JsonObject o = m.getAsJsonObject();
                    if (intOf(o, "memberId") == intOf(user, "id") && !o.get("read").getAsBoolean()
                            && matches(body, o, "shopId") && matches(body, o, "siteId")) {
                        count++;
                    }
                }
                return ok(count);
            }
            case "mall-multishop/memberPrivilegeRecord/add": {
                JsonObject record = body.deepCopy();
                record.addProperty("memberId", intOf(user, "id"));
                data.getAsJsonArray("records").add(record);
                return ok(null);
            }
            case "mall-platform/platform/property/ua/getAllProperties":
                return ok(data.get("properties"));
            default:
                return new Object[]{null, "no such path: " + path, null};
        }
    }

    private static Object[] ok(Object result) {
        return new Object[]{"200", "success", result};
    }

    private static Object[] fault(String msg) {
        return new Object[]{"A00001", msg, null};
    }

    private JsonObject userOf(String token) {
        if (token == null) return null;
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (token.equals(u.getAsJsonObject().get("appToken").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    private JsonObject byId(String table, int id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (intOf(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's cart in the shop and site the request names, made empty on first use. */
    private JsonObject cartOf(JsonObject user, JsonObject req) {
        JsonArray carts = data.getAsJsonArray("carts");
        for (JsonElement c : carts) {
            JsonObject cart = c.getAsJsonObject();
            if (intOf(cart, "memberId") == intOf(user, "id") && intOf(cart, "shopId") == intOf(req, "shopId")
                    && intOf(cart, "siteId") == intOf(req, "siteId")) {
                return cart;
            }
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("memberId", intOf(user, "id"));
        cart.addProperty("shopId", intOf(req, "shopId"));
        cart.addProperty("siteId", intOf(req, "siteId"));
        cart.add("items", new JsonArray());
        carts.add(cart);
        return cart;
    }

    /** A request without the field matches every record. */
    private static boolean matches(JsonObject req, JsonObject record, String field) {
        return !req.has(field) || intOf(req, field) == intOf(record, field);
    }

    private static int intOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
