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
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the shop's API server, which cannot be had here: a plain HTTP server on loopback
 * whose data is seeded from shop-data.json beside this file. It answers the paths RetrofitUilts
 * calls in the envelope {"code":"200","msg":...,"data":...}, computing each answer from the data
 * and the request; a fault answers another code ("A00004" when the appToken header names no user,
 * "A00001" otherwise). Paths with a "ua" segment ("/ua/" inside, or "/ua" at the end) or with
 * "NoAuth" in them need no appToken.
 */
public class ShopServer {

    private static final Gson GSON = new Gson();
    /** The zone key that stands for every zone of a group. */
    private static final String ALL_ZONES = "all";
    /** How many of a zone's goods the "all" page shows. */
    private static final int ZONE_PREVIEW = 2;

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

    /** How many requests reached the server. */
    public int hits() {
        return hits.values().stream().mapToInt(Integer::intValue).sum();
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
        boolean open = path.contains("/ua/") || path.endsWith("/ua") || path.contains("NoAuth");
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
            case "mall-order/app/order/cart":
                return ok(cartAnswer(cartOf("carts", user, body)));
            case "mall-order/app/order/queryCartSkuCount": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonElement item : cartOf("carts", user, body).getAsJsonArray("items")) {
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
            case "mall-platform/platform/property/ua/getByPropValueId": {
                JsonObject value = byId("propertyValues", toInt(query.get("propValueId")));
                if (value == null) return fault("该属性值没有说明");
                JsonElement remark = value.get("remark");
                JsonObject result = new JsonObject();
                result.addProperty("remark", remark.isJsonPrimitive() ? remark.getAsString() : GSON.toJson(remark));
                return ok(result);
            }
            case "mall-multishop/search/keyword/getBySiteId": {
                int siteId = toInt(query.get("siteId"));
                JsonArray keywords = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("hotKeywords")) {
                    if (intOf(e.getAsJsonObject(), "siteId") != siteId) continue;
                    for (JsonElement keyword : e.getAsJsonObject().getAsJsonArray("keywords")) {
                        JsonObject o = new JsonObject();
                        o.add("keyword", keyword);
                        keywords.add(o);
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("siteId", siteId);
                result.addProperty("templateData", GSON.toJson(keywords));
                return ok(result);
            }
            case "mall-product/app/product/querySearchKeyword/ua":
                return ok(data.get("searchHint"));
            case "mall-product/app/product/getSkuList": {
                String keyword = stringOf(body, "spuName");
                return ok(search(body, good -> stringOf(good, "spuName").contains(keyword)));
            }
            case "mall-product/app/product/getListBySkuCodes": {
                List<String> codes = strings(body, "skuCodes");
                return ok(search(body, good -> codes.contains(stringOf(good, "skuCode"))));
            }
            case "mall-product/app/product/getPurchase": {
                // The user's orders in this shop and site, newest first; each good bought once, in that order
                List<JsonObject> orders = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("orders")) {
                    if (ofUserShopSite(e.getAsJsonObject(), user, body)) orders.add(e.getAsJsonObject());
                }
                orders.sort(Comparator.comparing((JsonObject o) -> stringOf(o, "createdAt")).reversed());
                Set<JsonObject> bought = new LinkedHashSet<>();
                for (JsonObject order : orders) {
                    for (JsonElement item : order.getAsJsonArray("items")) {
                        JsonObject good = goodBySkuCode(stringOf(item.getAsJsonObject(), "skuCode"));
                        if (good != null) bought.add(good);
                    }
                }
                return ok(page(new ArrayList<>(bought), body, this::commodity));
            }
            case "mall-product/app/product/getDetail": {
                JsonObject good = byId("goods", toInt(stringOf(body, "skuId")));
                return good == null ? fault("商品不存在") : ok(good.get("specs"));
            }
            case "mall-product/app/product/group/insertAllGroup": {
                JsonArray lines = arrayOf(body, "cartItemList");
                for (JsonElement e : lines) {
                    JsonObject line = e.getAsJsonObject();
                    if (goodBySkuCode(stringOf(line, "skuCode")) == null) return fault("商品不存在");
                    if (intOf(line, "skuQty") <= 0) return fault("数量不正确");
                }
                JsonObject cart = cartOf("carts", user, body);
                for (JsonElement e : lines) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject item = cartLine(cart, line);
                    item.addProperty("skuQty", intOf(item, "skuQty") + intOf(line, "skuQty"));
                }
                return ok(cartAnswer(cart));
            }
            case "mall-product/app/homepage/area/info": {
                JsonObject area = null;
                for (JsonElement e : data.getAsJsonArray("areas")) {
                    if (stringOf(e.getAsJsonObject(), "areaCode").equals(stringOf(body, "areaCode"))) {
                        area = e.getAsJsonObject();
                    }
                }
                if (area == null) return ok(null);  // no activity in this area
                List<JsonObject> goods = new ArrayList<>();
                for (JsonElement id : area.getAsJsonArray("skuIds")) {
                    JsonObject good = byId("goods", id.getAsInt());
                    if (good != null) goods.add(good);
                }
                JsonObject result = new JsonObject();
                result.add("strategyId", area.get("strategyId"));
                result.add("areaTitle", area.get("areaTitle"));
                result.add("areaImgUrl", area.get("areaImgUrl"));
                result.add("areaSkus", page(goods, body, ShopServer::areaSku).get("list"));
                return ok(result);
            }
            case "mall-multishop/shop/member/list": {
                String name = stringOf(body, "shopName");
                List<JsonObject> shops = new ArrayList<>();
                for (JsonObject shop : shopsOf(user)) {
                    if (stringOf(shop, "name").contains(name)) shops.add(shop);
                }
                return ok(page(shops, body, ShopServer::shopView));
            }
            case "mall-multishop/shop/member/store/list": {
                JsonObject shop = memberShop(user, toInt(query.get("shopId")));
                return shop == null ? fault("门店不存在") : ok(sitesOf(shop));
            }
            case "mall-multishop/shop/member/store/validate": {
                // The site when it still belongs to the shop, else the shop's first site
                JsonObject shop = memberShop(user, toInt(query.get("shopId")));
                if (shop == null) return fault("门店不存在");
                List<JsonObject> sites = sitesOf(shop);
                if (sites.isEmpty()) return fault("门店没有可用的站点");
                int siteId = toInt(query.get("siteId"));
                for (JsonObject site : sites) {
                    if (intOf(site, "id") == siteId) return ok(site);
                }
                return ok(sites.get(0));
            }
            case "mall-multishop/shop/findByShopId": {
                int shopId = toInt(query.get("shopId"));
                JsonObject shop = "true".equals(query.get("checkMember")) ? memberShop(user, shopId) : byId("shops", shopId);
                return shop == null ? fault("门店不存在或已失效") : ok(shopView(shop));
            }
            case "mall-multishop/shop/frozenShopPop": {
                JsonObject shop = byId("shops", toInt(query.get("shopId")));
                if (shop == null) return fault("门店不存在");
                JsonObject result = new JsonObject();
                result.addProperty("noOrderDays", noOrderDays(shop));
                return ok(result);
            }
            case "mall-product/app/product/getCategory":
            case "mall-product/app/product/getCategoryNoAuth":
                // One catalogue for every shop, site and guest
                return ok(data.get("categories"));
            case "mall-product/app/product/getZoneTagList":
            case "mall-product/app/product/ua/getZoneTagListNoAuth": {
                JsonArray result = new JsonArray();
                for (JsonObject zone : zonesOf(intOf(body, "categoryId"))) result.add(zoneView(zone));
                return ok(result);
            }
            case "mall-product/app/product/skuListByCategoryTagAll":
            case "mall-product/app/product/ua/skuListByCategoryTagAllNoAuth":
                return ok(zonePage(body));
            case "mall-product/app/product/skuListByCategoryTag":
            case "mall-product/app/product/ua/skuListByCategoryTagNoAuth":
                return ok(search(body, zoneGoods(intOf(body, "categoryId"), stringOf(body, "zoneKey"))));
            case "mall-product/app/product/skuListByCategory":
            case "mall-product/app/product/skuListByCategoryNoAuth": {
                // categoryId names a group or a first-level category; their ids do not overlap
                int categoryId = intOf(body, "categoryId");
                return ok(search(body, good -> intOf(good, "groupId") == categoryId || intOf(good, "categoryId") == categoryId));
            }
            case "mall-product/app/product/getSiteNameForAuth": {
                // The site a user without a shop is shown: the first one
                List<JsonObject> sites = rows("sites");
                return ok(sites.isEmpty() ? null : stringOf(sites.get(0), "siteName"));
            }
            case "mall-multishop/pop/queryPop/ua": {
                // The first pop for the request's audience (shop or tourist) shown on its site
                JsonObject pop = first("pops", o -> matchesText(body, o, "publishTarget")
                        && (arrayOf(o, "siteIds").size() == 0 || holds(arrayOf(o, "siteIds"), intOf(body, "siteId"))));
                return ok(pop == null ? null : without(pop, "publishTarget", "siteIds"));
            }
            case "mall-platform/platform/site/content/querySiteContent/ua": {
                JsonArray result = new JsonArray();
                for (JsonObject notice : where("siteNotices", o -> intOf(o, "siteId") == intOf(body, "siteId")
                        && matchesText(body, o, "type") && matchesText(body, o, "publishTarget"))) {
                    JsonObject o = new JsonObject();
                    o.add("content", notice.get("content"));
                    result.add(o);
                }
                return ok(result);
            }
            case "mall-order/advance/app/order/cart":
                return ok(cartAnswer(cartOf("reserveCarts", user, body)));
            case "mall-order/advance/order/queryReserveRule":
                // null: the site takes no reservations
                return ok(first("reserveRules", rule -> intOf(rule, "siteId") == intOf(body, "siteId")));
            case "mall-multishop/member/serviceRecord/ua/add": {
                JsonObject record = body.deepCopy();
                if (user != null && !record.has("memberId")) record.addProperty("memberId", intOf(user, "id"));
                data.getAsJsonArray("serviceRecords").add(record);
                return ok(null);
            }
            case "mall-product/app/product/ua/zonePop": {
                // Whether the category chooser opens by itself for this user (phone, or a guest's device id)
                JsonElement flag = data.getAsJsonObject("zonePop").get(query.getOrDefault("username", ""));
                return ok(flag != null && flag.getAsBoolean());
            }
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

    /**
     * The user's cart in the shop and site the request names, made empty on first use; table is
     * "carts" or "reserveCarts".
     */
    private JsonObject cartOf(String table, JsonObject user, JsonObject req) {
        JsonArray carts = data.getAsJsonArray(table);
        for (JsonElement c : carts) {
            if (ofUserShopSite(c.getAsJsonObject(), user, req)) return c.getAsJsonObject();
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("memberId", intOf(user, "id"));
        cart.addProperty("shopId", intOf(req, "shopId"));
        cart.addProperty("siteId", intOf(req, "siteId"));
        cart.add("items", new JsonArray());
        carts.add(cart);
        return cart;
    }

    /** The cart as the app's CartBean. */
    private static JsonObject cartAnswer(JsonObject cart) {
        JsonObject result = new JsonObject();
        result.add("cartItemList", cart.getAsJsonArray("items"));
        return result;
    }

    /** The cart's first line of the added line's skuCode, or a new empty line for it. */
    private JsonObject cartLine(JsonObject cart, JsonObject added) {
        String code = stringOf(added, "skuCode");
        JsonArray items = cart.getAsJsonArray("items");
        for (JsonElement e : items) {
            if (code.equals(stringOf(e.getAsJsonObject(), "skuCode"))) return e.getAsJsonObject();
        }
        JsonObject good = goodBySkuCode(code);
        JsonObject item = new JsonObject();
        item.addProperty("skuId", String.valueOf(intOf(good, "id")));
        item.addProperty("skuCode", code);
        item.addProperty("skuName", added.has("skuName") ? stringOf(added, "skuName") : stringOf(good, "spuName"));
        item.addProperty("skuQty", 0);
        item.addProperty("selectFlag", !added.has("selectFlag") || added.get("selectFlag").getAsBoolean());
        items.add(item);
        return item;
    }

    /** Whether a cart or order belongs to the user in the shop and site the request names. */
    private static boolean ofUserShopSite(JsonObject record, JsonObject user, JsonObject req) {
        return intOf(record, "memberId") == intOf(user, "id") && intOf(record, "shopId") == intOf(req, "shopId")
                && intOf(record, "siteId") == intOf(req, "siteId");
    }

    private List<JsonObject> goods() {
        return rows("goods");
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> picked) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (picked.test(row)) rows.add(row);
        }
        return rows;
    }

    /** The table's first row that is picked, or null. */
    private JsonObject first(String table, Predicate<JsonObject> picked) {
        List<JsonObject> rows = where(table, picked);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The shops the user is a member of. */
    private List<JsonObject> shopsOf(JsonObject user) {
        return where("shops", shop -> holds(arrayOf(shop, "memberIds"), intOf(user, "id")));
    }

    /** The shop if the user is a member of it, else null. */
    private JsonObject memberShop(JsonObject user, int shopId) {
        for (JsonObject shop : shopsOf(user)) {
            if (intOf(shop, "id") == shopId) return shop;
        }
        return null;
    }

    /** The sites serving the shop, in its siteIds order. */
    private List<JsonObject> sitesOf(JsonObject shop) {
        List<JsonObject> sites = new ArrayList<>();
        for (JsonElement id : arrayOf(shop, "siteIds")) {
            JsonObject site = byId("sites", id.getAsInt());
            if (site != null) sites.add(site);
        }
        return sites;
    }

    /** A shop record as the app's ShopBean, without its members, sites and server counters. */
    private static JsonObject shopView(JsonObject shop) {
        return without(shop, "memberIds", "siteIds", "visits", "noOrderDays");
    }

    /**
     * Days from the shop's last order (by anyone) to the server's today: the data's "today"
     * (yyyy-MM-dd) when set, else the clock. A noOrderDays stored on the shop is answered as it is;
     * a shop without orders has 0.
     */
    private int noOrderDays(JsonObject shop) {
        if (shop.has("noOrderDays")) return intOf(shop, "noOrderDays");
        String last = "";
        for (JsonObject order : where("orders", o -> intOf(o, "shopId") == intOf(shop, "id"))) {
            if (stringOf(order, "createdAt").compareTo(last) > 0) last = stringOf(order, "createdAt");
        }
        if (last.isEmpty()) return 0;
        LocalDate today = data.has("today") ? LocalDate.parse(stringOf(data, "today")) : LocalDate.now();
        return (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(last.substring(0, 10)), today));
    }

    /** The group's zones in the data's order, the "all" entry included. */
    private List<JsonObject> zonesOf(int groupId) {
        return where("zones", zone -> intOf(zone, "groupId") == groupId);
    }

    /** A zone as the app's ZoneTagBean. */
    private static JsonObject zoneView(JsonObject zone) {
        JsonObject o = new JsonObject();
        o.add("zoneKey", zone.get("zoneKey"));
        o.add("zoneTagName", zone.get("zoneTagName"));
        return o;
    }

    /** The goods a zone lists, in its order. */
    private List<JsonObject> goodsOfZone(JsonObject zone) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : arrayOf(zone, "skuIds")) {
            JsonObject good = byId("goods", id.getAsInt());
            if (good != null) goods.add(good);
        }
        return goods;
    }

    /**
     * The goods of a group's zone, in the zone's order: for "all" those of every zone of the group
     * (each good once), for no key the whole group, for an unknown key none.
     */
    private List<JsonObject> zoneGoods(int groupId, String zoneKey) {
        if (zoneKey.isEmpty()) return where("goods", good -> intOf(good, "groupId") == groupId);
        Set<JsonObject> goods = new LinkedHashSet<>();
        for (JsonObject zone : zonesOf(groupId)) {
            if (zoneKey.equals(ALL_ZONES) || zoneKey.equals(stringOf(zone, "zoneKey"))) goods.addAll(goodsOfZone(zone));
        }
        return new ArrayList<>(goods);
    }

    /**
     * One page of a group's (categoryId's) zones for the "all" page, as the app's ResTagPageBean
     * {"list","hasNextPage","afterKey"}: each zone with its first ZONE_PREVIEW goods as skuList and
     * its goods count as total. zoneKey "all" or none pages every zone of the group but the "all"
     * entry, another key only that zone. afterKey is the index of the page's first zone (none: 0),
     * pageSize the zones a page (none: 3); the answer's afterKey is the next page's, "" after the last.
     */
    private JsonObject zonePage(JsonObject req) {
        String zoneKey = stringOf(req, "zoneKey");
        boolean every = zoneKey.isEmpty() || zoneKey.equals(ALL_ZONES);
        List<JsonObject> zones = new ArrayList<>();
        for (JsonObject zone : zonesOf(intOf(req, "categoryId"))) {
            String key = stringOf(zone, "zoneKey");
            if (every ? !key.equals(ALL_ZONES) : key.equals(zoneKey)) zones.add(zone);
        }
        int size = intOf(req, "pageSize") > 0 ? intOf(req, "pageSize") : 3;
        int from = Math.min(zones.size(), Math.max(toInt(stringOf(req, "afterKey")), 0));
        int to = Math.min(zones.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject zone : zones.subList(from, to)) {
            List<JsonObject> goods = goodsOfZone(zone);
            JsonArray skus = new JsonArray();
            for (JsonObject good : goods.subList(0, Math.min(ZONE_PREVIEW, goods.size()))) skus.add(commodity(good));
            JsonObject o = zoneView(zone);
            o.add("skuList", skus);
            o.addProperty("total", goods.size());
            list.add(o);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", to < zones.size());
        page.addProperty("afterKey", to < zones.size() ? String.valueOf(to) : "");
        return page;
    }

    private JsonObject goodBySkuCode(String skuCode) {
        for (JsonObject good : goods()) {
            if (skuCode.equals(stringOf(good, "skuCode"))) return good;
        }
        return null;
    }

    /** The picked goods that pass the request's filters, sorted by its columns and orders, paged. */
    private JsonObject search(JsonObject req, Predicate<JsonObject> picked) {
        return search(req, where("goods", picked));
    }

    /** The same for goods in a given order, which ties keep. */
    private JsonObject search(JsonObject req, List<JsonObject> goods) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject good : goods) {
            if (passesFilters(good, req)) found.add(good);
        }
        found.sort(order(req));
        return page(found, req, this::commodity);
    }

    /**
     * Search filters: for every inner list of propertyIds the good has one of its ids, it has one of
     * tagIds when they are given, and it is in stock when stockFlag is "true".
     */
    private static boolean passesFilters(JsonObject good, JsonObject req) {
        for (JsonElement group : arrayOf(req, "propertyIds")) {
            JsonArray ids = group.getAsJsonArray();
            if (ids.size() > 0 && !anyIn(ids, arrayOf(good, "propertyIds"))) return false;
        }
        JsonArray tagIds = arrayOf(req, "tagIds");
        if (tagIds.size() > 0 && !anyIn(tagIds, arrayOf(good, "tagIds"))) return false;
        return !"true".equals(stringOf(req, "stockFlag")) || intOf(good, "stock") > 0;
    }

    private static boolean anyIn(JsonArray ids, JsonArray of) {
        for (JsonElement id : ids) {
            for (JsonElement other : of) {
                if (id.getAsInt() == other.getAsInt()) return true;
            }
        }
        return false;
    }

    /**
     * By each of the request's columns in turn (only salesNum and priceMin count), ascending unless
     * the matching orders entry is DESC. Ties keep the data's order.
     */
    private static Comparator<JsonObject> order(JsonObject req) {
        List<String> columns = strings(req, "columns");
        List<String> orders = strings(req, "orders");
        Comparator<JsonObject> order = (a, b) -> 0;
        for (int i = 0; i < columns.size(); i++) {
            String column = columns.get(i);
            if (!column.equals("salesNum") && !column.equals("priceMin")) continue;
            Comparator<JsonObject> by = Comparator.comparingDouble(good -> good.get(column).getAsDouble());
            boolean descending = i < orders.size() && "DESC".equalsIgnoreCase(orders.get(i));
            order = order.thenComparing(descending ? by.reversed() : by);
        }
        return order;
    }

    /**
     * Page pageNum (from 1) of pageSize rows (10 when not given), each row made JSON by toJson, as the
     * app's ResPageBean: {"list","total","hasNextPage"}.
     */
    private static JsonObject page(List<JsonObject> rows, JsonObject req, Function<JsonObject, JsonElement> toJson) {
        int size = intOf(req, "pageSize") > 0 ? intOf(req, "pageSize") : 10;
        int from = (int) Math.min(rows.size(), (Math.max(intOf(req, "pageNum"), 1) - 1L) * size);
        int to = Math.min(rows.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) list.add(toJson.apply(row));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", rows.size());
        page.addProperty("hasNextPage", to < rows.size());
        return page;
    }

    /**
     * A goods record as the app's CommodityBean: its bean fields, the first spec's sale unit, and the
     * names of its tags as showTag.down. Stock, sales, specs and the filter ids stay on the server.
     */
    private JsonObject commodity(JsonObject good) {
        JsonObject c = new JsonObject();
        for (String field : new String[]{"id", "skuCode", "spuName", "barcode", "imgUrl", "priceMin", "propertyList"}) {
            if (good.has(field)) c.add(field, good.get(field).deepCopy());
        }
        JsonArray specs = arrayOf(good, "specs");
        if (specs.size() > 0) c.add("skuSaleUnitName", specs.get(0).getAsJsonObject().get("skuSaleUnitName"));
        JsonArray down = new JsonArray();
        for (JsonElement tagId : arrayOf(good, "tagIds")) {
            for (JsonElement group : data.getAsJsonObject("properties").getAsJsonArray("tagList")) {
                for (JsonElement tag : group.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject o = tag.getAsJsonObject();
                    if (stringOf(o, "id").equals(tagId.getAsString())) down.add(o.get("name"));
                }
            }
        }
        if (down.size() > 0) {
            JsonObject showTag = new JsonObject();
            showTag.add("down", down);
            c.add("showTag", showTag);
        }
        return c;
    }

    /** A goods record as the app's AreaSku. */
    private static JsonObject areaSku(JsonObject good) {
        JsonObject sku = new JsonObject();
        sku.add("id", good.get("id"));
        sku.add("skuName", good.get("spuName"));
        sku.add("skuPicUrl", good.get("imgUrl"));
        sku.add("salePrice", good.get("priceMin"));
        return sku;
    }

    /** A request without the field matches every record. */
    private static boolean matches(JsonObject req, JsonObject record, String field) {
        return !req.has(field) || intOf(req, field) == intOf(record, field);
    }

    /** The same for a text field. */
    private static boolean matchesText(JsonObject req, JsonObject record, String field) {
        return !req.has(field) || stringOf(req, field).equals(stringOf(record, field));
    }

    /** A copy of the record without the fields. */
    private static JsonObject without(JsonObject record, String... fields) {
        JsonObject copy = record.deepCopy();
        for (String field : fields) copy.remove(field);
        return copy;
    }

    private static boolean holds(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) return true;
        }
        return false;
    }

    private static int intOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static String stringOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The field's array, or an empty one when it is missing or null. */
    private static JsonArray arrayOf(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : arrayOf(o, field)) list.add(e.getAsString());
        return list;
    }

    /** 0 for a missing or non-numeric value. */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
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
