/*
 * Stand-in for the shop's backend server ("PhoneInterface": .ashx actions on port 8089), which
 * can't be had. It keeps users, verification codes, carts, favourites, addresses and orders in
 * memory, reads its catalogue (categories, brands, products with pictures and texts, promotions,
 * symptoms, seeded users and orders, the latest app version) from catalog.json beside it, and
 * computes each reply from the request and that state. It serves the product pictures and the new
 * version's package; the web pages under htm/ are the real server's own content and are not served.
 * Tests and the start command run it on 127.0.0.1:8089; the hosts file stubs/hosts points the
 * app's host names there.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    public static final int PORT = 8089;
    private static final String ROOT = "/PhoneInterface/";
    private static final String BASE = "http://www.shop.example:8089" + ROOT;
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject catalog;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, Object>> carts = new ArrayList<>();
    private final List<Map<String, Object>> favourites = new ArrayList<>();
    private final List<Map<String, Object>> addresses = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Random random = new Random();
    private int nextId;
    private int latestVersion;

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("catalog.json")) {
            catalog = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement p : catalog.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
        }
        latestVersion = version().get("code").getAsInt();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
    }

    /** Drops what requests have changed: users, codes, carts, favourites, addresses and orders are as the catalogue seeds them. */
    public synchronized void reset() {
        users.clear();
        codes.clear();
        carts.clear();
        favourites.clear();
        addresses.clear();
        orders.clear();
        for (JsonElement u : catalog.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            addUser(user.get("id").getAsInt(), user.get("phone").getAsString(), user.get("name").getAsString(),
                    user.get("password").getAsString());
        }
        for (JsonElement o : catalog.getAsJsonArray("orders")) {
            orders.add(o.getAsJsonObject().deepCopy());
        }
        nextId = 100;
    }

    /** Makes the server offer this versionCode as its latest. */
    public synchronized void setLatestVersion(int code) {
        latestVersion = code;
    }

    /** Starts a server with the catalogue's state on 127.0.0.1:8089. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent to this phone by sendPhoneNum, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "text/plain; charset=utf-8";
        int status = 200;
        try {
            if (!path.startsWith(ROOT)) {
                throw new IllegalArgumentException(path);
            }
            String file = path.substring(ROOT.length());
            Map<String, String> params = params(exchange);
            synchronized (this) {
                if (file.startsWith("pic/")) {
                    body = resource(file);
                    type = "image/png";
                } else if (file.equals("version/" + version().get("file").getAsString())) {
                    body = packageOfLatestVersion();
                    type = "application/vnd.android.package-archive";
                } else {
                    body = answer(file, params.getOrDefault("action", ""), params).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (IllegalArgumentException | IOException e) {
            status = 404;
            body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String file, String action, Map<String, String> p) {
        switch (file + "?" + action) {
            case "version/v.ashx?ver_check_3": return versionCheck(p);
            case "vip/vip.ashx?login": return login(p.get("loginStr"));
            case "vip/vip.ashx?phoneExists": return json("result", userByPhone(p.get("phoneNum")) != null ? "1" : "0");
            case "vip/vip.ashx?sendPhoneNum": return sendCode(p.get("phoneNum"));
            case "vip/vip.ashx?regist": return register(p.get("registStr"));
            case "car/car_list.ashx?car_add": return addToCart(p);
            case "car/car_list.ashx?car_list": return list("car_list", cartOf(num(p.get("u_id"))));
            case "car/car_list.ashx?car_del": return removeById(carts, "SC_ID", p.get("car_id")) ? "True" : "False";
            case "pro_list/pro_list.ashx?menuList": return list("pro_menu_list", subCategories(num(p.get("parentId"))));
            case "pro_list/pro_list.ashx?cjpp_list": return list("cjpp_list", brands());
            case "pro_list/pro_list.ashx?cjpp_pro_list": return list("cjpp_pro_list", page(productsWhere("brand", p.get("cjpp_id"), null), p));
            case "pro_list/pro_list.ashx?pro_list": return list("pro_list", page(productsWhere("category", p.get("parentId"), p.get("where")), p));
            case "pro_list/pro_list.ashx?proZhuanqu": return list("pro_list", page(productsWhere("zones", p.get("parentId"), null), p));
            case "pro_detail/pro_detail.ashx?spTupian": return detail(p.get("G_ID"), "pictures");
            case "pro_detail/pro_detail.ashx?spGuige": return detail(p.get("G_ID"), "spec");
            case "pro_detail/pro_detail.ashx?spJieshao": return detail(p.get("G_ID"), "intro");
            case "pro_detail/pro_detail.ashx?spPingjia": return detail(p.get("G_ID"), "comments");
            case "pro_detail/pro_detail.ashx?spChengjiaojilu": return detail(p.get("G_ID"), "records");
            case "pro_detail/pro_detail.ashx?spPeisong": return detail(p.get("G_ID"), "delivery");
            case "vip/fav.ashx?fav_add": return addFavourite(num(p.get("u_id")), num(p.get("gc_id")));
            case "vip/fav.ashx?fav_list": return list("fav_list", favouritesOf(num(p.get("u_id"))));
            case "vip/fav.ashx?fav_del": return removeById(favourites, "MC_ID", p.get("mc_id")) ? "ok" : "error";
            case "vip/order.ashx?order_list": return orders("order_list", num(p.get("u_id")), numbers(p.get("o_status")));
            case "vip/order.ashx?order_real_list": return orders("order_real_list", num(p.get("u_id")), Arrays.asList(5));
            case "vip/order.ashx?order_del": return deleteOrders(p.get("order_ids"));
            case "vip/address.ashx?address_list": return list("address_list", addressesOf(num(p.get("u_id"))));
            case "vip/address.ashx?address_addorupdate": return saveAddress(p);
            case "vip/address.ashx?address_del": return removeById(addresses, "DA_ID", p.get("adid")) ? "ok" : "error";
            case "cxhd/cxhd.ashx?list": return list("cxhd_list", page(promotions(p.get("where")), p));
            case "zwzl/zwzl.ashx?zwzl_ico_list": return list("zwzl_ico_list", symptoms("symptoms"));
            case "zwzl/zwzl.ashx?zwzl_ico_season_list": return list("zwzl_ico_season_list", symptoms("seasonSymptoms"));
            default: throw new IllegalArgumentException(file + "?" + action);
        }
    }

    // ---- version

    private JsonObject version() {
        return catalog.getAsJsonObject("version");
    }

    private String versionCheck(Map<String, String> p) {
        if (latestVersion <= num(p.get("ver_code"))) {
            return json("result", "latest");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verCode", BASE + "version/" + version().get("file").getAsString());
        data.put("mess", version().get("message").getAsString());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "success");
        reply.put("data", data);
        return GSON.toJson(reply);
    }

    /** The new version's package: an archive that no one has signed. */
    private byte[] packageOfLatestVersion() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            for (int i = 0; i < 200; i++) {
                zip.write(("versionCode=" + latestVersion + "\n").getBytes(StandardCharsets.UTF_8));
            }
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- users

    private void addUser(int id, String phone, String name, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("U_ID", String.valueOf(id));
        user.put("U_phone", phone);
        user.put("U_name", name);
        user.put("password", password);
        users.add(user);
    }

    private Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users) {
            if (user.get("U_phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private String login(String loginStr) {
        String[] parts = (loginStr == null ? "" : loginStr).split("\\|", 2);
        Map<String, Object> user = userByPhone(parts[0]);
        Map<String, Object> result = new LinkedHashMap<>();
        if (user != null && parts.length == 2 && user.get("password").equals(parts[1])) {
            result.putAll(user);
            result.remove("password");
            result.put("state", "success");
        } else {
            result.put("state", "error");
        }
        return GSON.toJson(Map.of("result", List.of(result)));
    }

    private String sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return GSON.toJson(Map.of("code", 1));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return GSON.toJson(Map.of("code", 0, "num", code));
    }

    private String register(String registStr) {
        String[] parts = (registStr == null ? "" : registStr).split("\\|", 2);
        if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty() || userByPhone(parts[0]) != null) {
            return json("result", "error");
        }
        addUser(7200 + nextId++, parts[0], parts[0], parts[1]);
        return json("result", "success");
    }

    // ---- catalogue

    private List<Object> subCategories(int parent) {
        List<Object> list = new ArrayList<>();
        for (JsonElement c : catalog.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (category.get("parent").getAsInt() == parent) {
                list.add(Map.of("C_ID", category.get("id").getAsInt(), "C_ClassName", category.get("name").getAsString(),
                        "C_ParentID", parent));
            }
        }
        return list;
    }

    private List<Object> brands() {
        List<Object> list = new ArrayList<>();
        for (JsonElement b : catalog.getAsJsonArray("brands")) {
            list.add(Map.of("B_ID", b.getAsJsonObject().get("id").getAsInt(), "B_Name", b.getAsJsonObject().get("name").getAsString()));
        }
        return list;
    }

    /** Products whose field (a number, or a list of numbers) holds id; with a search word, those whose name holds it. */
    private List<Object> productsWhere(String field, String id, String where) {
        List<Object> list = new ArrayList<>();
        for (JsonObject product : products.values()) {
            boolean match;
            if (where != null) {
                match = !where.isEmpty() && product.get("name").getAsString().contains(where);
            } else if (id == null) {
                match = false;
            } else if (product.get(field).isJsonArray()) {
                match = product.getAsJsonArray(field).contains(GSON.toJsonTree(num(id)));
            } else {
                match = product.get(field).getAsInt() == num(id);
            }
            if (match) {
                list.add(productRow(product));
            }
        }
        return list;
    }

    private Map<String, Object> productRow(JsonObject product) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("g_cid", product.get("id").getAsString());
        row.put("GC_CID", product.get("category").getAsInt());
        row.put("G_ProImage", picture(product));
        row.put("GS_ProName", product.get("name").getAsString());
        row.put("GI_Indications", product.get("indications").getAsString());
        row.put("GS_MallPrice", product.get("mall").getAsDouble());
        row.put("GS_MarketPrice", product.get("market").getAsDouble());
        row.put("G_CPinPai", String.valueOf(product.get("brand").getAsInt()));
        return row;
    }

    private String picture(JsonObject product) {
        return BASE + product.getAsJsonArray("pictures").get(0).getAsString();
    }

    private List<Object> page(List<Object> rows, Map<String, String> p) {
        int from = Math.max(0, (Math.max(1, num(p.get("pageIndex"))) - 1) * PAGE_SIZE);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    private String detail(String id, String part) {
        JsonObject product = products.get(num(id));
        if (product == null) {
            return json("error", "NULL");
        }
        List<Object> rows = new ArrayList<>();
        switch (part) {
            case "pictures":
                for (JsonElement path : product.getAsJsonArray("pictures")) {
                    rows.add(Map.of("Path", BASE + path.getAsString(), "Goods_Id", product.get("id").getAsInt()));
                }
                return GSON.toJson(Map.of("spGuige", rows));
            case "spec":
                rows.add(Map.of("GS_MID", product.get("id").getAsInt(), "GS_ProName", product.get("name").getAsString(),
                        "GS_MallPrice", product.get("mall").getAsDouble(), "GS_MarketPrice", product.get("market").getAsDouble()));
                return GSON.toJson(Map.of("spGuige", rows));
            default:
                String text = product.get(part).getAsString();
                return text.isEmpty() ? json("error", "NULL") : json("spJieshao", text);
        }
    }

    private List<Object> promotions(String where) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("promotions")) {
            JsonObject product = products.get(e.getAsJsonObject().get("product").getAsInt());
            if (where != null && !product.get("name").getAsString().contains(where)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("LB_MID", product.get("id").getAsInt());
            row.put("LB_ProName", product.get("name").getAsString());
            row.put("LB_BuyingPrice", e.getAsJsonObject().get("price").getAsDouble());
            row.put("LB_MarkPrice", product.get("market").getAsDouble());
            row.put("G_ProImage", picture(product));
            row.put("GI_Indications", product.get("indications").getAsString());
            list.add(row);
        }
        return list;
    }

    private List<Object> symptoms(String key) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray(key)) {
            list.add(Map.of("DD_ID", e.getAsJsonObject().get("id").getAsInt(), "DD_Name", e.getAsJsonObject().get("name").getAsString()));
        }
        return list;
    }

    // ---- cart and favourites

    private String addToCart(Map<String, String> p) {
        int user = num(p.get("u_id"));
        JsonObject product = products.get(num(p.get("g_id")));
        int count = num(p.get("num"));
        if (product == null || count < 1 || user == 0) {
            return "False";
        }
        for (Map<String, Object> row : carts) {
            if (row.get("SC_MemberID").equals(user) && row.get("SC_MID").equals(product.get("id").getAsInt())) {
                row.put("SC_BuyNum", (Integer) row.get("SC_BuyNum") + count);
                return "True";
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("SC_ID", String.valueOf(nextId++));
        row.put("SC_MID", product.get("id").getAsInt());
        row.put("SC_MemberID", user);
        row.put("SC_ProName", product.get("name").getAsString());
        row.put("SC_ProImage", picture(product));
        row.put("SC_MarketPrice", product.get("market").getAsDouble());
        row.put("SC_MallPrice", product.get("mall").getAsDouble());
        row.put("SC_BuyNum", count);
        carts.add(row);
        return "True";
    }

    private List<Object> cartOf(int user) {
        return rowsOf(carts, "SC_MemberID", user);
    }

    private String addFavourite(int user, int productId) {
        JsonObject product = products.get(productId);
        if (product == null || user == 0) {
            return "error";
        }
        for (Object row : favouritesOf(user)) {
            if (((Map<?, ?>) row).get("MC_MID").equals(productId)) {
                return "isdo";
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MC_ID", nextId++);
        row.put("MC_MID", productId);
        row.put("MC_MemberID", user);
        row.put("MC_ProName", product.get("name").getAsString());
        row.put("MC_ProImage", picture(product));
        row.put("MC_CommodityPrice", product.get("mall").getAsDouble());
        row.put("G_MarketPrice", product.get("market").getAsDouble());
        favourites.add(row);
        return "ok";
    }

    private List<Object> favouritesOf(int user) {
        return rowsOf(favourites, "MC_MemberID", user);
    }

    // ---- orders

    private static List<Integer> numbers(String list) {
        List<Integer> numbers = new ArrayList<>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (!s.trim().isEmpty()) {
                numbers.add(num(s.trim()));
            }
        }
        return numbers;
    }

    /** Each order is a list of its products, as the app's order parser reads them. */
    private String orders(String key, int user, List<Integer> statuses) {
        List<Object> list = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get("user").getAsInt() != user || !statuses.contains(order.get("status").getAsInt())) {
                continue;
            }
            List<Object> items = new ArrayList<>();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject product = products.get(e.getAsJsonObject().get("product").getAsInt());
                int count = e.getAsJsonObject().get("num").getAsInt();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("O_ID", order.get("id").getAsInt());
                item.put("O_MemberID", user);
                item.put("O_AddTime", order.get("time").getAsString());
                item.put("O_OrderStatus", order.get("status").getAsInt());
                item.put("O_OrderStatus_remark", order.get("remark").getAsString());
                item.put("OG_GoodsAttr", picture(product));
                item.put("OG_ProName", product.get("name").getAsString());
                item.put("OG_MallPrice", product.get("mall").getAsDouble());
                item.put("OG_BuyNum", count);
                item.put("sumPrice", product.get("mall").getAsDouble() * count);
                items.add(item);
            }
            list.add(items);
        }
        return list(key, list);
    }

    private String deleteOrders(String ids) {
        boolean removed = false;
        for (int id : numbers(ids)) {
            removed |= orders.removeIf(order -> order.get("id").getAsInt() == id);
        }
        return removed ? json("result", "success") : json("error", "NULL");
    }

    // ---- addresses

    private List<Object> addressesOf(int user) {
        return rowsOf(addresses, "DA_MemberID", user);
    }

    private String saveAddress(Map<String, String> p) {
        int user = num(p.get("u_id"));
        for (String field : new String[] {"Prov", "City", "district", "address", "person", "phone"}) {
            if (p.get(field) == null || p.get(field).isEmpty()) {
                return "error";
            }
        }
        Map<String, Object> row = null;
        if (p.containsKey("adid")) {
            for (Object r : addressesOf(user)) {
                if (((Map<?, ?>) r).get("DA_ID").equals(num(p.get("adid")))) {
                    row = (Map<String, Object>) r;
                }
            }
            if (row == null) {
                return "error";
            }
        } else {
            row = new LinkedHashMap<>();
            row.put("DA_ID", nextId++);
            row.put("DA_MemberID", user);
            addresses.add(row);
        }
        row.put("DA_Province", p.get("Prov"));
        row.put("DA_City", p.get("City"));
        row.put("DA_District", p.get("district"));
        row.put("DA_Address", p.get("address"));
        row.put("DA_Consignee", p.get("person"));
        row.put("DA_CellPhone", p.get("phone"));
        return "ok";
    }

    // ---- helpers

    private static List<Object> rowsOf(List<Map<String, Object>> rows, String userKey, int user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (row.get(userKey).equals(user)) {
                list.add(row);
            }
        }
        return list;
    }

    private static boolean removeById(List<Map<String, Object>> rows, String key, String id) {
        return id != null && rows.removeIf(row -> String.valueOf(row.get(key)).equals(id));
    }

    /** A list under its key, or the server's "nothing" reply when it is empty. */
    private static String list(String key, List<Object> rows) {
        return rows.isEmpty() ? json("error", "NULL") : GSON.toJson(Map.of(key, rows));
    }

    private static String json(String key, Object value) {
        return GSON.toJson(Map.of(key, value));
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static byte[] resource(String file) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(file)) {
            if (in == null) {
                throw new IOException(file);
            }
            return in.readAllBytes();
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
