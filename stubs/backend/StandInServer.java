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
    /** Free courses (ids) each user unlocked, by phone. */
    public final Map<String, java.util.Set<String>> unlocks = new ConcurrentHashMap<>();
    /** Lessons (ids) of free courses each user completed, by phone. */
    public final Map<String, java.util.Set<String>> studied = new ConcurrentHashMap<>();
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
        routes.put("GET /index/v3/index", (exchange, params) -> reply(exchange, "200", "ok", data.getJSONObject("home_index")));
        routes.put("GET /index/v3/HomePage", this::homePage);
        routes.put("POST /index/v1/consumerlog", this::record);
        routes.put("POST /index/v1/appad", this::record);
        routes.put("POST /index/v1/nav", this::record);
        routes.put("POST /index/v1/activity", this::record);
        routes.put("POST /index/v2/unlock", this::unlock);
        routes.put("GET /index/v1/classhour", this::classhours);
        routes.put("GET /index/v1/classhour/*", this::classhour);
        routes.put("POST /index/v1/classhour", this::classhourDone);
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

    /**
     * The home feed: the data file's sections (missing lists empty), the free-course section with
     * the user's unlocks and progress, goods sections listing the shared goods by id.
     */
    private void homePage(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONArray sections = new JSONArray(data.getJSONArray("home_sections").toString());
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            for (String list : new String[]{"adList", "navList", "liveList", "courseList", "rowList", "centerList"}) {
                section.put(list, section.optJSONArray(list) == null ? new JSONArray() : section.getJSONArray(list));
            }
            for (int j = 0; j < section.getJSONArray("adList").length(); j++) {
                absolute(section.getJSONArray("adList").getJSONObject(j), "file", "url");
            }
            for (int j = 0; j < section.getJSONArray("navList").length(); j++) {
                absolute(section.getJSONArray("navList").getJSONObject(j), "icon", "url");
            }
            for (int j = 0; j < section.getJSONArray("liveList").length(); j++) {
                absolute(section.getJSONArray("liveList").getJSONObject(j), "image", "avatar", "url", "back_url");
            }
            if (section.getString("type").equals("4")) {
                section.put("courseList", freeCourses(user(exchange)));
            }
            JSONArray ids = section.optJSONArray("goods");
            for (int j = 0; ids != null && j < ids.length(); j++) {
                for (int k = 0; k < data.getJSONArray("goods").length(); k++) {
                    JSONObject goods = new JSONObject(data.getJSONArray("goods").getJSONObject(k).toString());
                    if (goods.getString("id").equals(ids.getString(j))) {
                        absolute(goods.getJSONObject("attr"), "page_url");
                        section.getJSONArray("centerList").put(absolute(goods, "image", "detail"));
                    }
                }
            }
            section.remove("goods");
        }
        reply(exchange, sections.length() == 0 ? "201" : "200", sections.length() == 0 ? "暂无数据" : "ok", sections);
    }

    /** The free courses as cards for this user: locked unless the data file or an unlock opened it, percent studied. */
    private JSONArray freeCourses(JSONObject user) throws JSONException {
        JSONArray cards = new JSONArray();
        JSONArray courses = data.getJSONArray("free_courses");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            int lessons = 0;
            int done = 0;
            for (int c = 0; c < course.getJSONArray("chapters").length(); c++) {
                JSONArray children = course.getJSONArray("chapters").getJSONObject(c).getJSONArray("children");
                for (int l = 0; l < children.length(); l++, lessons++) {
                    done += studied(user).contains(children.getJSONObject(l).getString("id")) ? 1 : 0;
                }
            }
            boolean open = course.getString("is_lock").equals("1") || user != null
                    && unlocks.getOrDefault(user.getString("phone"), java.util.Collections.emptySet()).contains(course.getString("id"));
            cards.put(absolute(new JSONObject().put("id", course.getString("id")).put("title", course.getString("title"))
                    .put("classify", course.getString("classify")).put("file", course.getString("file"))
                    .put("study", course.getString("study")).put("class", String.valueOf(course.getJSONArray("chapters").length()))
                    .put("hour", String.valueOf(lessons)).put("percent", String.valueOf(lessons == 0 ? 0 : done * 100 / lessons))
                    .put("is_lock", open ? "1" : "0").put("cover", course.getString("cover"))
                    .put("detail_img", course.getString("detail_img")), "file", "cover", "detail_img"));
        }
        return cards;
    }

    /** The free course with this id in the data file, or null. */
    private JSONObject freeCourse(String id) throws JSONException {
        JSONArray courses = data.getJSONArray("free_courses");
        for (int i = 0; i < courses.length(); i++) {
            if (courses.getJSONObject(i).getString("id").equals(id)) {
                return courses.getJSONObject(i);
            }
        }
        return null;
    }

    /** The lesson with this id of that free course, or null. */
    private JSONObject lesson(JSONObject course, String id) throws JSONException {
        for (int c = 0; course != null && c < course.getJSONArray("chapters").length(); c++) {
            JSONArray children = course.getJSONArray("chapters").getJSONObject(c).getJSONArray("children");
            for (int l = 0; l < children.length(); l++) {
                if (children.getJSONObject(l).getString("id").equals(id)) {
                    return children.getJSONObject(l);
                }
            }
        }
        return null;
    }

    /** The lessons this user completed (empty without a user). */
    private java.util.Set<String> studied(JSONObject user) throws JSONException {
        return user == null ? java.util.Collections.<String>emptySet()
                : studied.computeIfAbsent(user.getString("phone"), key -> ConcurrentHashMap.newKeySet());
    }

    /** Unlocks a free course for the user and hands back its community page. */
    private void unlock(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        JSONObject course = freeCourse(params.get("cid"));
        if (user == null) {
            reply(exchange, "202", "请先登录", "");
        } else if (course == null) {
            reply(exchange, "201", "课程不存在", "");
        } else {
            unlocks.computeIfAbsent(user.getString("phone"), key -> ConcurrentHashMap.newKeySet()).add(course.getString("id"));
            reply(exchange, "200", "解锁成功", new JSONObject().put("url", baseUrl() + course.getString("community")));
        }
    }

    /** A free course's outline: chapters with their lessons, each marked studied ("1") for this user or not ("0"). */
    private void classhours(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject course = freeCourse(params.get("tid"));
        JSONArray chapters = new JSONArray();
        for (int c = 0; course != null && c < course.getJSONArray("chapters").length(); c++) {
            JSONObject chapter = course.getJSONArray("chapters").getJSONObject(c);
            JSONArray children = new JSONArray();
            for (int l = 0; l < chapter.getJSONArray("children").length(); l++) {
                JSONObject lesson = chapter.getJSONArray("children").getJSONObject(l);
                children.put(absolute(new JSONObject().put("id", lesson.getString("id")).put("pid", chapter.getString("id"))
                        .put("tid", course.getString("id")).put("title", lesson.getString("title")).put("url", lesson.getString("url"))
                        .put("study", studied(user(exchange)).contains(lesson.getString("id")) ? "1" : "0"), "url"));
            }
            chapters.put(new JSONObject().put("title", chapter.getString("title")).put("children", children));
        }
        reply(exchange, course == null ? "201" : "200", course == null ? "课程不存在" : "ok", chapters);
    }

    /** One lesson of a free course: its title and video URL. */
    private void classhour(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject lesson = lesson(freeCourse(params.get("tid")), params.get("id"));
        if (lesson == null) {
            reply(exchange, "201", "课时不存在", "");
        } else {
            reply(exchange, "200", "ok", absolute(new JSONObject().put("id", lesson.getString("id"))
                    .put("title", lesson.getString("title")).put("url", lesson.getString("url")), "url"));
        }
    }

    /** Records that the user completed a lesson of a free course. */
    private void classhourDone(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            reply(exchange, "202", "请先登录", "");
        } else if (lesson(freeCourse(params.get("tid")), params.get("id")) == null) {
            reply(exchange, "201", "课时不存在", "");
        } else {
            studied(user).add(params.get("id"));
            reply(exchange, "200", "ok", new JSONObject());
        }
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
