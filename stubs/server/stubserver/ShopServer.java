package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the shop's API server, which cannot be had here: a plain HTTP server on loopback
 * whose data is seeded from shop-data.json beside this file. It answers the paths RetrofitUilts
 * calls in the envelope {"code":"200","msg":...,"data":...}, computing each answer from the data
 * and the request; a fault answers another code ("A00004" when the appToken header names no user,
 * "A00001" otherwise). Paths with a "ua" segment ("/ua/" inside, or "/ua" at the end) or with
 * "NoAuth" in them need no appToken.
 * <p>
 * It also serves files under files/, the app's image host (system property cyymall.imageUrl): a
 * small PNG for each picture the data names, at its path (goods/5001.png is files/goods/5001.png),
 * an animated GIF at files/banner/sale.gif, and what the upload paths receive (files/upload/1.jpg,
 * ...). Files need no appToken. Every server of a JVM takes the port of its first one, because the
 * app reads the image host only once.
 */
public class ShopServer {

    private static final Gson GSON = new Gson();
    /** The zone key that stands for every zone of a group. */
    private static final String ALL_ZONES = "all";
    /** How many of a zone's goods the "all" page shows. */
    private static final int ZONE_PREVIEW = 2;
    /** The path prefix files are served under. */
    private static final String FILES = "files/";
    /** The seeded animated GIF. */
    private static final String SEED_GIF = "banner/sale.gif";
    /** Order statuses of orders not yet delivered. */
    private static final Set<String> UNDELIVERED = Set.of("paid", "delivering");
    /** Cart line statuses. */
    private static final String NORMAL = "normal", OFF_SELL = "off.sell", OFF_STOCK = "off.stock";

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /** Files by name (the path after files/). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    /** The port of the first server started in this JVM; 0 until then. */
    private static int port;

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        seedFiles();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = http.getAddress().getPort();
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

    /** The served files by name (the path after files/): the seeded ones and the uploads. */
    public Map<String, byte[]> files() {
        return files;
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
        hits.merge(path, 1, Integer::sum);
        if (path.startsWith(FILES)) {
            serveFile(exchange, path.substring(FILES.length()));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean isForm = contentType != null && contentType.startsWith("multipart/form-data");
        Map<String, FormPart> form = isForm ? multipart(raw, contentType) : Map.of();
        JsonObject body = new JsonObject();
        if (!isForm) {
            JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        JsonObject user = userOf(exchange.getRequestHeaders().getFirst("appToken"));
        Object[] answer;
        synchronized (data) {
            answer = answer(path, query, body, form, user);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", (String) answer[0]);
        envelope.addProperty("msg", (String) answer[1]);
        envelope.add("data", answer[2] == null ? JsonNull.INSTANCE : GSON.toJsonTree(answer[2]));
        send(exchange, answer[0] == null ? 404 : 200, "application/json; charset=UTF-8",
                GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The named file with a content type from its extension, or 404. */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            send(exchange, 404, "text/plain; charset=UTF-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, contentType(name), bytes);
        }
    }

    /** {code, msg, data}; a null code means no such path. form holds the parts of a multipart request. */
    private Object[] answer(String path, Map<String, String> query, JsonObject body, Map<String, FormPart> form, JsonObject user) {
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
            case "mall-order/app/order/cart": {
                // Lists the cart; with a cartModel that edits (see editCart) it edits the cart first
                JsonObject cart = cartOf("carts", user, body);
                String failure = editCart(cart, stringOf(body, "cartModel"), arrayOf(body, "cartItemList"));
                return failure != null ? fault(failure) : ok(cartAnswer(cart));
            }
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
                String invalid = invalidLines(lines);
                if (invalid != null) return fault(invalid);
                JsonObject cart = cartOf("carts", user, body);
                appendLines(cart, lines);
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
            case "mall-order/app/order/selectOrderPromoSku": {
                // The goods counting toward the promotion, paged; prices in fen (OrderPromoSkuBean has ints)
                String code = stringOf(body, "promotionCode");
                JsonObject promotion = promotionsOf(intOf(body, "siteId")).stream()
                        .filter(p -> stringOf(p, "promotionCode").equals(code)).findFirst().orElse(null);
                if (promotion == null) return fault("促销活动不存在");
                List<JsonObject> goods = new ArrayList<>();
                for (String skuCode : strings(promotion, "skuCodes")) {
                    JsonObject good = goodBySkuCode(skuCode);
                    if (good != null) goods.add(good);
                }
                return ok(page(goods, body, ShopServer::promoSku));
            }
            case "mall-platform/platform/site/queryDeliveryRule": {
                JsonObject site = byId("sites", toInt(query.get("siteId")));
                if (site == null) return fault("站点不存在");
                JsonObject rule = new JsonObject();
                rule.add("cutOffAt", site.get("cutOffAt"));
                return ok(rule);
            }
            case "mall-platform/platform/site/queryOnTimeRule": {
                // null: the site has no on-time rule
                JsonObject rule = first("onTimeRules", r -> intOf(r, "siteId") == intOf(body, "siteId"));
                return ok(rule == null ? null : without(rule, "siteId"));
            }
            case "mall-product/app/product/group/addMenu": {
                // Appends the good to the user's menu in the shop and site, once
                JsonObject good = byId("goods", toInt(stringOf(body, "skuId")));
                if (good == null) return fault("商品不存在");
                JsonArray items = cartOf("menus", user, body).getAsJsonArray("items");
                for (JsonElement e : items) {
                    if (intOf(e.getAsJsonObject(), "skuId") == intOf(good, "id")) return ok(null);
                }
                JsonObject item = new JsonObject();
                item.addProperty("skuId", String.valueOf(intOf(good, "id")));
                item.addProperty("skuCode", stringOf(good, "skuCode"));
                items.add(item);
                return ok(null);
            }
            case "mall-order/advance/app/order/getAdvanceItemCount": {
                // Reserved goods waiting to be received: their total quantity
                int pieces = 0;
                for (JsonObject line : reservedLines(user, body)) pieces += intOf(line, "skuQty");
                JsonObject result = new JsonObject();
                result.addProperty("advanceCount", pieces);
                return ok(result);
            }
            case "mall-order/advance/order/count":
                // Reserved goods that can be taken: how many lines
                return ok(count(reservedLines(user, body).size()));
            case "mall-order/app/order/advance/onKeyTake/count/v2":
                return ok(count(cartOf("reserveCarts", user, idsOf(query)).getAsJsonArray("items").size()));
            case "mall-order/app/order/advance/onKeyTake/v2": {
                // Moves every reserved line of the shop and site into the cart
                JsonObject reserve = cartOf("reserveCarts", user, idsOf(query));
                JsonArray lines = reserve.getAsJsonArray("items");
                if (lines.size() == 0) return fault("没有可取货的商品");
                String invalid = invalidLines(lines);
                if (invalid != null) return fault(invalid);
                appendLines(cartOf("carts", user, idsOf(query)), lines);
                reserve.add("items", new JsonArray());
                return ok(null);
            }
            case "mall-biz/coupon/couponList":
                return ok(coupons(user, body));
            case "mall-multishop/shop/positionAmend/checkShopOrder/app": {
                int shopId = toInt(query.get("shopId"));
                if (byId("shops", shopId) == null) return fault("门店不存在");
                return undeliveredOrders(shopId).isEmpty() ? ok(null) : fault("门店还有未配送完成的订单");
            }
            case "mall-multishop/shop/updateDeliverGuide": {
                // Saves the guide text as sent; with checkTMSOrder "1" also onto the shop's undelivered orders
                JsonObject shop = memberShop(user, intOf(body, "id"));
                if (shop == null) return fault("门店不存在");
                String guide = stringOf(body, "deliverGuide");
                if (guide.isEmpty()) return fault("配送要求不能为空");
                data.getAsJsonObject("deliverGuides").addProperty(stringOf(shop, "id"), guide);
                if ("1".equals(stringOf(body, "checkTMSOrder"))) {
                    for (JsonObject order : undeliveredOrders(intOf(shop, "id"))) order.addProperty("deliverGuide", guide);
                }
                return ok(null);
            }
            case "mall-multishop/shop/userNotice": {
                // The notice of the user's (first) shop; null when it has none
                List<JsonObject> shops = shopsOf(user);
                return ok(shops.isEmpty() ? null : data.getAsJsonObject("userNotices").get(stringOf(shops.get(0), "id")));
            }
            case "mall-oss/oss/uploadOss":
            case "mall-oss/oss/common/uploadOss": {
                // Keeps the form's "file" under a new name and answers the URL it is now served at
                FormPart file = form.get("file");
                if (file == null || file.bytes.length == 0) return fault("没有收到文件");
                String name = "upload/" + uploads.incrementAndGet() + extension(file.filename);
                files.put(name, file.bytes);
                return ok(url() + FILES + name);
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
     * The user's list in the shop and site the request names, made empty on first use; table is
     * "carts", "reserveCarts" or "menus".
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

    /**
     * The cart as the app's CartBean: its lines as PromoBeans (cartItemList) and the same lines
     * grouped by promotion (promoSelectList).
     */
    private JsonObject cartAnswer(JsonObject cart) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject line = cartLineView(e.getAsJsonObject());
            line.addProperty("rowNum", lines.size() + 1);
            lines.add(line);
        }
        JsonObject result = new JsonObject();
        result.add("cartItemList", jsonArray(lines));
        result.add("promoSelectList", promoGroups(lines, intOf(cart, "siteId")));
        return result;
    }

    /**
     * A cart line as the app's PromoBean: the good's fields (goodView) overlaid with the line's own,
     * its skuPrefix and status.
     */
    private JsonObject cartLineView(JsonObject item) {
        JsonObject view = goodView(goodBySkuCode(stringOf(item, "skuCode")));
        item.entrySet().forEach(field -> view.add(field.getKey(), field.getValue().deepCopy()));
        String status = lineStatus(item);
        view.addProperty("skuPrefix", skuPrefix(item));
        view.addProperty("status", status);
        view.addProperty("canBuyFlag", NORMAL.equals(status));
        return view;
    }

    /**
     * A good as the app's PromoBean, not yet in the cart (skuQty 0, selected once added): prices, unit
     * and spec count from its first spec, its stock and status. For no good, only the status off.sell.
     */
    private static JsonObject goodView(JsonObject good) {
        JsonObject view = new JsonObject();
        view.addProperty("status", goodStatus(good));
        view.addProperty("canBuyFlag", NORMAL.equals(goodStatus(good)));
        if (good == null) return view;
        view.addProperty("skuId", String.valueOf(intOf(good, "id")));
        view.add("skuCode", good.get("skuCode"));
        view.add("skuName", good.get("spuName"));
        view.addProperty("skuPrefix", stringOf(good, "skuCode") + "-" + intOf(good, "id"));
        view.add("imgUrl", good.get("imgUrl"));
        view.addProperty("skuQty", 0);
        view.addProperty("selectFlag", true);
        view.addProperty("stockQty", intOf(good, "stock"));
        view.addProperty("maxSkuQty", intOf(good, "stock"));
        JsonArray specs = arrayOf(good, "specs");
        JsonObject spec = specs.size() > 0 ? specs.get(0).getAsJsonObject() : new JsonObject();
        view.addProperty("listPrice", spec.has("listPrice") ? spec.get("listPrice").getAsDouble() : good.get("priceMin").getAsDouble());
        view.addProperty("salePrice", spec.has("salePrice") ? spec.get("salePrice").getAsDouble() : good.get("priceMin").getAsDouble());
        view.add("skuSaleUnit", spec.get("skuSaleUnitName"));
        view.addProperty("skuSpecNum", Math.max(intOf(spec, "unitRate"), 1));
        return view;
    }

    /** A good as the app's OrderPromoSkuBean; its prices are ints, so they go in fen. */
    private static JsonObject promoSku(JsonObject good) {
        JsonObject view = goodView(good);
        JsonObject sku = new JsonObject();
        sku.addProperty("skuId", intOf(good, "id"));
        for (String field : new String[]{"skuCode", "skuName", "skuSaleUnit", "status"}) sku.add(field, view.get(field));
        sku.addProperty("listPrice", fen(view.get("listPrice").getAsDouble()));
        sku.addProperty("salePrice", fen(view.get("salePrice").getAsDouble()));
        return sku;
    }

    private static long fen(double yuan) {
        return BigDecimal.valueOf(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** A line's key: the skuPrefix it was given, else skuCode-skuId (a split line has its own skuId). */
    private static String skuPrefix(JsonObject item) {
        String prefix = stringOf(item, "skuPrefix");
        return prefix.isEmpty() ? stringOf(item, "skuCode") + "-" + stringOf(item, "skuId") : prefix;
    }

    /** The status stored on the line, else its good's. */
    private String lineStatus(JsonObject item) {
        String status = stringOf(item, "status");
        return status.isEmpty() ? goodStatus(goodBySkuCode(stringOf(item, "skuCode"))) : status;
    }

    /** off.sell for no good or one marked "offSell", off.stock for none in stock, else normal. */
    private static String goodStatus(JsonObject good) {
        if (good == null || (good.has("offSell") && good.get("offSell").getAsBoolean())) return OFF_SELL;
        return intOf(good, "stock") <= 0 ? OFF_STOCK : NORMAL;
    }

    /**
     * The site's promotions' groups, in the data's order, each with the lines of its goods and its
     * promo info; then the lines of no promotion in a group without promo. Empty groups are left out.
     */
    private JsonArray promoGroups(List<JsonObject> lines, int siteId) {
        JsonArray groups = new JsonArray();
        List<JsonObject> rest = new ArrayList<>(lines);
        for (JsonObject promotion : promotionsOf(siteId)) {
            List<String> codes = strings(promotion, "skuCodes");
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject line : rest) {
                if (codes.contains(stringOf(line, "skuCode"))) in.add(line);
            }
            rest.removeAll(in);
            if (!in.isEmpty()) groups.add(promoGroup(promoInfo(promotion, in), in));
        }
        if (!rest.isEmpty()) groups.add(promoGroup(null, rest));
        return groups;
    }

    /** A group as the app's PromoSelectBean; the lines in no promotion get an empty promo. */
    private static JsonObject promoGroup(JsonObject promo, List<JsonObject> lines) {
        JsonObject group = new JsonObject();
        group.add("promo", promo != null ? promo : new JsonObject());
        group.add("list", jsonArray(lines));
        return group;
    }

    /**
     * A promotion as the app's PromoInfoBean, for its lines in the cart: reached when the selected
     * lines hold thresholdQty pieces, which promoMSg tells and purchaseFlag (1) marks; its
     * add-purchase goods as PromoBeans with their exchangePrice.
     */
    private JsonObject promoInfo(JsonObject promotion, List<JsonObject> lines) {
        int pieces = 0;
        for (JsonObject line : lines) {
            if (line.has("selectFlag") && line.get("selectFlag").getAsBoolean()) pieces += intOf(line, "skuQty");
        }
        int threshold = intOf(promotion, "thresholdQty");
        String reduce = money(promotion.get("reduceAmount").getAsDouble());
        boolean reached = pieces >= threshold;
        JsonObject promo = new JsonObject();
        promo.add("promotionCode", promotion.get("promotionCode"));
        promo.add("promoTag", promotion.get("promoTag"));
        promo.addProperty("promoMSg", reached ? "已满" + threshold + "件，已减" + reduce + "元"
                : "再买" + (threshold - pieces) + "件，可减" + reduce + "元");
        promo.addProperty("purchaseFlag", reached ? 1 : 0);
        JsonArray addPurchase = new JsonArray();
        for (JsonElement e : arrayOf(promotion, "addPurchaseList")) {
            JsonObject good = goodBySkuCode(stringOf(e.getAsJsonObject(), "skuCode"));
            if (good == null) continue;
            JsonObject view = goodView(good);
            view.add("exchangePrice", e.getAsJsonObject().get("exchangePrice"));
            addPurchase.add(view);
        }
        promo.add("addPurchaseList", addPurchase);
        return promo;
    }

    /** The promotions running on the site: those without siteIds run everywhere. */
    private List<JsonObject> promotionsOf(int siteId) {
        return where("promotions", p -> arrayOf(p, "siteIds").size() == 0 || holds(arrayOf(p, "siteIds"), siteId));
    }

    /** An amount without trailing zeros: 1.0 is "1", 1.50 is "1.5". */
    private static String money(double amount) {
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    /**
     * Applies an edit to the cart; null when it went through, else why not. cartModel:
     * mix sets skuQty and selectFlag of the sent lines (a line matched by skuPrefix, else skuCode; an
     * unmatched one is added; qty 0 or less removes it), leaving other lines alone;
     * delete removes the sent lines; clear.off.sell and clear.off.stock remove the lines with that
     * status; append adds the sent lines (quantities add up). Another model only lists the cart.
     */
    private String editCart(JsonObject cart, String model, JsonArray lines) {
        JsonArray items = cart.getAsJsonArray("items");
        switch (model) {
            case "clear." + OFF_SELL:
            case "clear." + OFF_STOCK: {
                String status = model.substring("clear.".length());
                removeLines(items, item -> status.equals(lineStatus(item)));
                return null;
            }
            case "delete": {
                Set<JsonObject> gone = identitySet();
                for (JsonElement e : lines) gone.add(matchLine(items, e.getAsJsonObject()));
                removeLines(items, gone::contains);
                return null;
            }
            case "append": {
                String invalid = invalidLines(lines);
                if (invalid != null) return invalid;
                appendLines(cart, lines);
                return null;
            }
            case "mix":
                return mixLines(cart, lines);
            default:
                return null;
        }
    }

    private String mixLines(JsonObject cart, JsonArray lines) {
        JsonArray items = cart.getAsJsonArray("items");
        for (JsonElement e : lines) {
            JsonObject sent = e.getAsJsonObject();
            if (matchLine(items, sent) == null && intOf(sent, "skuQty") > 0
                    && goodBySkuCode(stringOf(sent, "skuCode")) == null) return "商品不存在";
        }
        Set<JsonObject> emptied = identitySet();
        for (JsonElement e : lines) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject item = matchLine(items, sent);
            if (item == null && intOf(sent, "skuQty") <= 0) continue;
            if (item == null) item = cartLine(cart, sent);
            item.addProperty("skuQty", intOf(sent, "skuQty"));
            if (sent.has("selectFlag")) item.add("selectFlag", sent.get("selectFlag"));
            if (intOf(item, "skuQty") <= 0) emptied.add(item);
        }
        removeLines(items, emptied::contains);
        return null;
    }

    /** The cart line the sent line means: the one with its skuPrefix, else the first of its skuCode, else null. */
    private static JsonObject matchLine(JsonArray items, JsonObject sent) {
        String prefix = stringOf(sent, "skuPrefix");
        String code = stringOf(sent, "skuCode");
        JsonObject byCode = null;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (!prefix.isEmpty() && prefix.equals(skuPrefix(item))) return item;
            if (byCode == null && code.equals(stringOf(item, "skuCode"))) byCode = item;
        }
        return byCode;
    }

    /** Why lines cannot be added (a good that does not exist, a quantity below 1), or null. */
    private String invalidLines(JsonArray lines) {
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            if (goodBySkuCode(stringOf(line, "skuCode")) == null) return "商品不存在";
            if (intOf(line, "skuQty") <= 0) return "数量不正确";
        }
        return null;
    }

    /** Adds the lines' quantities to the cart's lines of their skuCode, making lines where there are none. */
    private void appendLines(JsonObject cart, JsonArray lines) {
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = cartLine(cart, line);
            item.addProperty("skuQty", intOf(item, "skuQty") + intOf(line, "skuQty"));
        }
    }

    /** Removes the items picked, by identity (equal lines may be different lines). */
    private static void removeLines(JsonArray items, Predicate<JsonObject> picked) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (picked.test(items.get(i).getAsJsonObject())) items.remove(i);
        }
    }

    private static Set<JsonObject> identitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }

    private static JsonArray jsonArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** {"shopId","siteId"} from a request's query, as the cart helpers take them. */
    private static JsonObject idsOf(Map<String, String> query) {
        JsonObject ids = new JsonObject();
        ids.addProperty("shopId", toInt(query.get("shopId")));
        ids.addProperty("siteId", toInt(query.get("siteId")));
        return ids;
    }

    /** {"count": n}. */
    private static JsonObject count(int n) {
        JsonObject result = new JsonObject();
        result.addProperty("count", n);
        return result;
    }

    /**
     * The lines of the user's reserve carts in the request's shopIdList and siteIdList (text ids; a
     * missing list does not limit).
     */
    private List<JsonObject> reservedLines(JsonObject user, JsonObject req) {
        List<String> shopIds = strings(req, "shopIdList");
        List<String> siteIds = strings(req, "siteIdList");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject cart : where("reserveCarts", c -> intOf(c, "memberId") == intOf(user, "id")
                && (shopIds.isEmpty() || shopIds.contains(stringOf(c, "shopId")))
                && (siteIds.isEmpty() || siteIds.contains(stringOf(c, "siteId"))))) {
            for (JsonElement e : arrayOf(cart, "items")) lines.add(e.getAsJsonObject());
        }
        return lines;
    }

    /** The shop's orders whose status says they are not delivered yet. */
    private List<JsonObject> undeliveredOrders(int shopId) {
        return where("orders", o -> intOf(o, "shopId") == shopId && UNDELIVERED.contains(stringOf(o, "status")));
    }

    /**
     * The user's coupons in the request's shop as the app's AllCouponBean: usable ones, and unusable
     * ones with a reason (已使用 when it has an orderNo, 已过期 after useTimeEnd's day, 未到使用时间
     * before useTimeBegin's day, against the server's today).
     */
    private JsonObject coupons(JsonObject user, JsonObject req) {
        String today = today().toString();
        JsonArray usable = new JsonArray();
        JsonArray unusable = new JsonArray();
        for (JsonObject coupon : where("coupons", c -> intOf(c, "memberId") == intOf(user, "id") && matches(req, c, "shopId"))) {
            String reason = !stringOf(coupon, "orderNo").isEmpty() ? "已使用"
                    : day(coupon, "useTimeEnd").compareTo(today) < 0 ? "已过期"
                    : day(coupon, "useTimeBegin").compareTo(today) > 0 ? "未到使用时间" : null;
            JsonObject view = couponView(coupon);
            if (reason == null) {
                usable.add(view);
            } else {
                view.addProperty("reason", reason);
                unusable.add(view);
            }
        }
        JsonObject result = new JsonObject();
        result.add("availableCouponList", usable);
        result.add("unAvailableCouponList", unusable);
        return result;
    }

    /** The yyyy-MM-dd part of a time field. */
    private static String day(JsonObject o, String field) {
        String time = stringOf(o, field);
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    /**
     * A coupon as the app's CouponBean: its batch's skuModel.skuCodes become skuList ({skuCode,
     * skuName}) and storeModel.siteIds become storeList (the sites).
     */
    private JsonObject couponView(JsonObject coupon) {
        JsonObject view = without(coupon, "memberId", "shopId");
        JsonObject batch = view.getAsJsonObject("batchVo");
        if (batch == null) return view;
        if (batch.has("skuModel")) {
            JsonObject skuModel = batch.getAsJsonObject("skuModel");
            JsonArray skuList = new JsonArray();
            for (String code : strings(skuModel, "skuCodes")) {
                JsonObject good = goodBySkuCode(code);
                if (good == null) continue;
                JsonObject sku = new JsonObject();
                sku.addProperty("skuCode", code);
                sku.add("skuName", good.get("spuName"));
                skuList.add(sku);
            }
            skuModel.remove("skuCodes");
            skuModel.add("skuList", skuList);
        }
        if (batch.has("storeModel")) {
            JsonObject storeModel = batch.getAsJsonObject("storeModel");
            JsonArray storeList = new JsonArray();
            for (JsonElement id : arrayOf(storeModel, "siteIds")) {
                JsonObject site = byId("sites", id.getAsInt());
                if (site != null) storeList.add(site);
            }
            storeModel.remove("siteIds");
            storeModel.add("storeList", storeList);
        }
        return view;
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
        return (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(last.substring(0, 10)), today()));
    }

    /** The server's today: the data's "today" (yyyy-MM-dd) when set, else the clock's. */
    private LocalDate today() {
        return data.has("today") ? LocalDate.parse(stringOf(data, "today")) : LocalDate.now();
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

    /** A multipart form's part: the file name it was sent with (null for a plain field) and its bytes. */
    private static final class FormPart {
        final String filename;
        final byte[] bytes;

        FormPart(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** The parts of a multipart/form-data body by their field names. */
    private static Map<String, FormPart> multipart(byte[] body, String contentType) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        Map<String, FormPart> parts = new LinkedHashMap<>();
        if (!boundary.find()) return parts;
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no line break before it; pretend it does
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= all.length || (all[start] == '-' && all[start + 1] == '-')) break;  // the closing delimiter
            start += 2;  // the line break ending the delimiter line
            int next = indexOf(all, delimiter, start);
            int headersEnd = indexOf(all, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(all, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(headers, "name");
            if (name != null) {
                parts.put(name, new FormPart(headerParam(headers, "filename"), Arrays.copyOfRange(all, headersEnd + blank.length, next)));
            }
            at = next;
        }
        return parts;
    }

    /** A Content-Disposition parameter, e.g. name="file", or null. */
    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] bytes, byte[] part, int from) {
        outer:
        for (int i = from; i <= bytes.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The file name's extension with its dot, lower case, or "". */
    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).toLowerCase();
    }

    private static String contentType(String name) {
        switch (extension(name)) {
            case ".png": return "image/png";
            case ".gif": return "image/gif";
            case ".jpg":
            case ".jpeg": return "image/jpeg";
            case ".webp": return "image/webp";
            case ".mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    /**
     * The files served from start: an 8x8 PNG of one colour for each .png the data names (goods,
     * quality remarks, areas, pops), and a two-frame 8x8 animated GIF at SEED_GIF.
     */
    private void seedFiles() {
        int[] colours = {0xE53935, 0xFB8C00, 0xFDD835, 0x43A047, 0x1E88E5, 0x8E24AA};
        Set<String> pictures = new LinkedHashSet<>();
        pictures(data, pictures);
        for (String picture : pictures) {
            files.put(picture, Images.png(8, 8, colours[files.size() % colours.length]));
        }
        files.put(SEED_GIF, Images.gif(8, 8, new int[]{0xE53935, 0x1E88E5}, 50));
    }

    /** Adds each string under element that names a .png. */
    private static void pictures(JsonElement element, Set<String> pictures) {
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(e -> pictures(e.getValue(), pictures));
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> pictures(e, pictures));
        } else if (element.isJsonPrimitive() && element.getAsString().endsWith(".png")) {
            pictures.add(element.getAsString());
        }
    }

    /** Small images written byte by byte: no image library needed. */
    private static final class Images {

        /** A width x height PNG (8-bit RGB) of one colour. */
        static byte[] png(int width, int height, int rgb) {
            ByteArrayOutputStream rows = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                rows.write(0);  // filter: none
                for (int x = 0; x < width; x++) {
                    rows.write(rgb >> 16 & 0xFF);
                    rows.write(rgb >> 8 & 0xFF);
                    rows.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", zlib(rows.toByteArray()));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
            byte[] name = type.getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(name);
            crc.update(content);
            out.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
            out.writeBytes(name);
            out.writeBytes(content);
            out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }

        private static byte[] zlib(byte[] bytes) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
                deflater.write(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        /**
         * A looping animated GIF, one frame of one colour per entry of colours, each shown delay
         * hundredths of a second. The palette is those colours (up to 4).
         */
        static byte[] gif(int width, int height, int[] colours, int delay) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
            little(out, width);
            little(out, height);
            out.write(0xF1);  // global colour table of 4 entries
            out.write(0);
            out.write(0);
            for (int i = 0; i < 4; i++) {
                int rgb = i < colours.length ? colours[i] : 0;
                out.write(rgb >> 16 & 0xFF);
                out.write(rgb >> 8 & 0xFF);
                out.write(rgb & 0xFF);
            }
            out.writeBytes(new byte[]{0x21, (byte) 0xFF, 0x0B});
            out.writeBytes("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
            out.writeBytes(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});  // loop for ever
            for (int frame = 0; frame < colours.length && frame < 4; frame++) {
                out.writeBytes(new byte[]{0x21, (byte) 0xF9, 0x04, 0x04});  // graphic control: keep the frame
                little(out, delay);
                out.writeBytes(new byte[]{0x00, 0x00});
                out.write(0x2C);
                little(out, 0);
                little(out, 0);
                little(out, width);
                little(out, height);
                out.write(0x00);
                out.write(2);  // LZW minimum code size
                byte[] pixels = lzw(width * height, frame);
                for (int from = 0; from < pixels.length; from += 255) {
                    int size = Math.min(255, pixels.length - from);
                    out.write(size);
                    out.write(pixels, from, size);
                }
                out.write(0x00);
            }
            out.write(0x3B);
            return out.toByteArray();
        }

        /**
         * count pixels of one palette index as 3-bit LZW codes, with a clear code before every two so
         * the code table never grows past 3 bits.
         */
        private static byte[] lzw(int count, int index) {
            final int clear = 4, end = 5;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int bits = 0, pending = 0;
            List<Integer> codes = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (i % 2 == 0) codes.add(clear);
                codes.add(index);
            }
            codes.add(end);
            for (int code : codes) {
                bits |= code << pending;
                pending += 3;
                while (pending >= 8) {
                    out.write(bits & 0xFF);
                    bits >>= 8;
                    pending -= 8;
                }
            }
            if (pending > 0) out.write(bits & 0xFF);
            return out.toByteArray();
        }

        private static void little(ByteArrayOutputStream out, int value) {
            out.write(value & 0xFF);
            out.write(value >> 8 & 0xFF);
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
