// Stand-in for the app's backend (the one HTTP API it calls under several hosts): a small
// loopback server answering {code, info, data} with HTTP 200 from in-memory state seeded from
// stubs/backend/seed.json. Image paths in the data ("/static/x.png") are served from stubs/backend.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    private static final Path DIR = Paths.get("stubs", "backend");

    /** Answers one endpoint from the request's query and form params (a path's last segment is "id"). */
    interface Endpoint {
        void answer(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException;
    }

    private final HttpServer server;
    /** Endpoints by "METHOD /path"; "METHOD /path/*" takes any last segment. */
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    /** The data file's content, the state the endpoints answer from and change. */
    public final JSONObject data;
    /** Study records by the user's phone: lesson (goodsclass subset) id to {status, study_time}. */
    public final Map<String, Map<String, JSONObject>> studyRecords = new ConcurrentHashMap<>();
    /**
     * Orders, oldest first: {id, order_sn, phone, goods_id, status ("1" unpaid, "2" paid), pay_url,
     * create_time, pay_time, payway}.
     */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    /** Posted comments: {comment_id, phone, goods_id, order_id, content, score, create_time}. */
    public final List<JSONObject> comments = new CopyOnWriteArrayList<>();
    /** Users by phone; each a JSON object of the user's fields. */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Session tokens to the phone of the user they belong to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Circle tokens (tokenFriendsId) to the phone of the user they belong to. */
    private final Map<String, String> friendTokens = new ConcurrentHashMap<>();
    /** The params of each request an endpoint only records (statistics, logs), by "METHOD /path". */
    public final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    /** Splash ads, in the order the server hands them out. */
    public final List<JSONObject> ads = new ArrayList<>();

    private StandInServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8));
        JSONArray seedUsers = data.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            users.put(seedUsers.getJSONObject(i).getString("phone"), seedUsers.getJSONObject(i));
        }
        JSONArray seedAds = data.getJSONArray("ads");
        for (int i = 0; i < seedAds.length(); i++) {
            ads.add(seedAds.getJSONObject(i));
        }
        routes.put("GET /index/v3/appad", this::appad);
        routes.put("GET /index/v2/config", (exchange, params) -> reply(exchange, "200", "ok", urls(data.getJSONObject("config"))));
        routes.put("GET /index/v1/appconfig", this::appconfig);
        routes.put("GET /index/v1/livecode", (exchange, params) ->
                reply(exchange, "200", "ok", absolute(new JSONObject(data.getJSONObject("livecode").toString()), "qrcode", "avatar")));
        routes.put("POST /index/v1/livecode", this::record);
        routes.put("GET /index/v3/home", this::home);
        routes.put("GET /index/v3/goods", this::goodsList);
        routes.put("GET /index/v3/goods/*", this::goodsDetail);
        routes.put("GET /index/v3/goodsclass", this::goodsClass);
        routes.put("POST /index/v3/goodsrecord", this::record);
        routes.put("POST /index/v3/order", this::placeOrder);
        routes.put("POST /index/v3/studyrecord", this::studyRecord);
        routes.put("GET /index/v3/comment", this::goodsComments);
        routes.put("GET /index/v3/comment/scorenum", this::scoreNum);
        JSONArray seedComments = data.getJSONArray("goods_comments");
        for (int i = 0; i < seedComments.length(); i++) {
            comments.add(seedComments.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start() throws IOException, JSONException {
        return new StandInServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Logs in the user with this phone (creating it if new) and returns the session token. */
    public String login(String phone) throws JSONException {
        if (!users.containsKey(phone)) {
            users.put(phone, new JSONObject().put("phone", phone)
                    .put("username", "学员" + phone.substring(phone.length() - 4)).put("avatar", "/static/avatar.png"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** Creates an unpaid order of these goods for the user with this phone; payment is the pay page's (billing). */
    public JSONObject order(String phone, String goodsId) throws JSONException {
        String id = String.valueOf(orders.size() + 1);
        JSONObject order = new JSONObject().put("id", id).put("order_sn", "JR" + (20261200000L + orders.size() + 1))
                .put("phone", phone).put("goods_id", goodsId).put("status", "1")
                .put("pay_url", baseUrl() + "/pay/" + id).put("create_time", now()).put("pay_time", "").put("payway", "0");
        orders.add(order);
        return order;
    }

    /** The billing service's word that an order was paid (by WeChat Pay); only a test calls it. */
    public void pay(String orderId) throws JSONException {
        for (JSONObject order : orders) {
            if (order.getString("id").equals(orderId)) {
                order.put("status", "2").put("pay_time", now()).put("payway", "2");
            }
        }
    }

    /** Whether the user with this phone has a paid order of these goods. */
    public boolean bought(String phone, String goodsId) throws JSONException {
        for (JSONObject order : orders) {
            if (order.getString("phone").equals(phone) && order.getString("goods_id").equals(goodsId)
                    && order.getString("status").equals("2")) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Issues a circle token (tokenFriendsId) for the user with this phone. */
    public String friendsToken(String phone) {
        String token = UUID.randomUUID().toString();
        friendTokens.put(token, phone);
        return token;
    }

    /** The user the request's tokenId belongs to, or null. */
    private JSONObject user(HttpExchange exchange) {
        String phone = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("tokenId")));
        return phone == null ? null : users.get(phone);
    }

    /** The user the request's tokenFriendsId belongs to, or null. */
    private JSONObject friend(HttpExchange exchange) {
        String phone = friendTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("tokenFriendsId")));
        return phone == null ? null : users.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/")) {
                Path file = DIR.resolve(path.substring("/static/".length()));
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                Map<String, String> params = params(exchange);
                String method = exchange.getRequestMethod() + " ";
                Endpoint endpoint = routes.get(method + path);
                if (endpoint == null) {
                    endpoint = routes.get(method + path.substring(0, path.lastIndexOf('/') + 1) + "*");
                    params.put("id", path.substring(path.lastIndexOf('/') + 1));
                }
                if (endpoint == null) {
                    send(exchange, 404, new byte[0]);
                } else {
                    endpoint.answer(exchange, params);
                }
            }
        } catch (JSONException | IOException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The splash's session check: 202 without a valid token, else the ad (200) or none (201). */
    private void appad(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        if (user(exchange) == null) {
            reply(exchange, "202", "请登录", "");
        } else if (ads.isEmpty()) {
            reply(exchange, "201", "暂无广告", "");
        } else {
            JSONArray data = new JSONArray();
            for (JSONObject ad : ads) {
                data.put(absolute(new JSONObject(ad.toString()), "file", "url"));
            }
            reply(exchange, "200", "ok", data);
        }
    }

    /** The query's params, then the form body's (URL-decoded, UTF-8). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        decode(new String(readAll(exchange), StandardCharsets.UTF_8), params);
        return params;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void decode(String encoded, Map<String, String> params) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The app's settings by item: zixun is the customer-service page. */
    private void appconfig(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        if ("zixun".equals(params.get("item"))) {
            reply(exchange, "200", "ok", new JSONObject().put("info", baseUrl() + data.getString("service_page")));
        } else {
            reply(exchange, "201", "没有更多数据", "");
        }
    }

    /** The seed goods with this id, or null. */
    private JSONObject goods(String id) throws JSONException {
        JSONArray goods = data.getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).getString("id").equals(id)) {
                return goods.getJSONObject(i);
            }
        }
        return null;
    }

    /** A copy of the goods as lists and the detail show it: without its chapters, paths made full URLs. */
    private JSONObject goodsCard(JSONObject goods) throws JSONException {
        JSONObject card = absolute(new JSONObject(goods.toString()), "image", "detail");
        card.remove("chapters");
        if (card.optJSONObject("attr") != null) {
            absolute(card.getJSONObject("attr"), "page_url");
        }
        return card;
    }

    /** The goods of a category, in the category's order. */
    private JSONArray categoryGoods(JSONObject category) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray ids = category.getJSONArray("goods");
        for (int i = 0; i < ids.length(); i++) {
            list.put(goodsCard(goods(ids.getString(i))));
        }
        return list;
    }

    /** The course tab: every category with its goods. */
    private void home(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONArray sections = new JSONArray();
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = new JSONObject(categories.getJSONObject(i).toString());
            category.remove("goods");
            sections.put(new JSONObject().put("category", category).put("goods_list", categoryGoods(categories.getJSONObject(i))));
        }
        reply(exchange, "200", "ok", sections);
    }

    /** All goods of one category (category_id); 201 when it has none. */
    private void goodsList(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(params.get("category_id"))
                    && categories.getJSONObject(i).getJSONArray("goods").length() > 0) {
                reply(exchange, "200", "ok", categoryGoods(categories.getJSONObject(i)));
                return;
            }
        }
        reply(exchange, "201", "暂无数据", "");
    }

    /** One goods with isbuy: "1" when the user has a paid order of it, else "2". */
    private void goodsDetail(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject goods = goods(params.get("id"));
        JSONObject user = user(exchange);
        if (goods == null) {
            reply(exchange, "201", "课程不存在", "");
            return;
        }
        boolean isBuy = user != null && bought(user.getString("phone"), goods.getString("id"));
        reply(exchange, "200", "ok", goodsCard(goods).put("isbuy", isBuy ? "1" : "2"));
    }

    /** The goods' chapters (goods_id), each lesson with the user's study record or null. */
    private void goodsClass(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject goods = goods(params.get("goods_id"));
        JSONObject user = user(exchange);
        if (goods == null) {
            reply(exchange, "201", "课程不存在", "");
            return;
        }
        Map<String, JSONObject> studied = user == null ? null : studyRecords.get(user.getString("phone"));
        JSONArray chapters = new JSONArray(goods.optJSONArray("chapters") == null ? "[]" : goods.getJSONArray("chapters").toString());
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i).put("goods_id", goods.getString("id"));
            JSONArray lessons = chapter.getJSONArray("subset");
            for (int j = 0; j < lessons.length(); j++) {
                JSONObject lesson = absolute(lessons.getJSONObject(j), "url").put("pid", chapter.getString("id")).put("goods_id", goods.getString("id"));
                JSONObject record = studied == null ? null : studied.get(lesson.getString("id"));
                lesson.put("study_record", record == null ? JSONObject.NULL : record);
            }
        }
        reply(exchange, "200", "ok", chapters);
    }

    /** Creates the user's unpaid order of the goods (goods_id) and answers it with its pay page. */
    private void placeOrder(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            reply(exchange, "202", "请先登录", "");
        } else if (goods(params.get("goods_id")) == null) {
            reply(exchange, "201", "课程不存在", "");
        } else {
            JSONObject order = new JSONObject(order(user.getString("phone"), params.get("goods_id")).toString());
            order.remove("phone");
            reply(exchange, "200", "ok", order);
        }
    }

    /** Records that the user studied a lesson (goods_class_id) with a status (2 = finished). */
    private void studyRecord(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            reply(exchange, "202", "请先登录", "");
            return;
        }
        studyRecords.computeIfAbsent(user.getString("phone"), key -> new ConcurrentHashMap<>()).put(params.get("goods_class_id"),
                new JSONObject().put("status", params.get("status")).put("study_time", now()));
        reply(exchange, "200", "ok", new JSONObject());
    }

    /** The comments on one goods (goods_id), newest first, paged by page and listRows. */
    private void goodsComments(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.getString("goods_id").equals(params.get("goods_id"))) {
                all.add(0, comment);
            }
        }
        int rows = Integer.parseInt(params.getOrDefault("listRows", "10"));
        int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * rows;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + rows; i++) {
            JSONObject comment = all.get(i);
            String phone = comment.getString("phone");
            JSONObject author = users.get(phone);
            page.put(absolute(new JSONObject().put("username", author == null ? "学员" + phone.substring(phone.length() - 4) : author.getString("username"))
                    .put("head", author == null ? "" : author.getString("avatar"))
                    .put("content", comment.getString("content")).put("create_time", comment.getString("create_time"))
                    .put("score", comment.getString("score")), "head"));
        }
        reply(exchange, "200", "ok", page);
    }

    /** A goods' comment count (total), average score (avg) and the count of each score (score1..score5). */
    private void scoreNum(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        int[] counts = new int[6];
        int total = 0;
        int sum = 0;
        for (JSONObject comment : comments) {
            if (comment.getString("goods_id").equals(params.get("goods_id"))) {
                counts[Integer.parseInt(comment.getString("score"))]++;
                total++;
                sum += Integer.parseInt(comment.getString("score"));
            }
        }
        JSONObject score = new JSONObject().put("total", String.valueOf(total))
                .put("avg", String.format(Locale.US, "%.1f", total == 0 ? 0.0 : (double) sum / total));
        for (int i = 1; i <= 5; i++) {
            score.put("score" + i, String.valueOf(counts[i]));
        }
        reply(exchange, "200", "ok", score);
    }

    /** Keeps the request's params under its method and path, for tests to read back; answers ok. */
    private void record(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        received.computeIfAbsent(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                key -> new CopyOnWriteArrayList<>()).add(params);
        reply(exchange, "200", "ok", new JSONObject());
    }

    /** A copy of config entries {"Vxxx": {"value": ...}} with path values made full URLs. */
    private JSONObject urls(JSONObject config) throws JSONException {
        JSONObject copy = new JSONObject(config.toString());
        for (Iterator<String> keys = copy.keys(); keys.hasNext(); ) {
            absolute(copy.getJSONObject(keys.next()), "value");
        }
        return copy;
    }

    /** Makes the given fields that hold a path on this server into full URLs. */
    private JSONObject absolute(JSONObject object, String... keys) throws JSONException {
        for (String key : keys) {
            if (object.optString(key).startsWith("/")) {
                object.put(key, baseUrl() + object.getString(key));
            }
        }
        return object;
    }

    private void reply(HttpExchange exchange, String code, String info, Object data) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("code", code).put("info", info).put("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
