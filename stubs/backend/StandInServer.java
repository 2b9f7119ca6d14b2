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
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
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
    /**
     * Each user's exam-plan choices by phone: the analysis tag ids "ids", the plan's subject ids
     * "subject" (the recommendation until the user picks his own) and the received task ids "tasks".
     */
    public final Map<String, JSONObject> plans = new ConcurrentHashMap<>();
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
        routes.put("GET /index/v2/rule", (exchange, params) -> reply(exchange, "200", "ok", data.getJSONArray("rules")));
        routes.put("POST /index/v2/rule", this::rule);
        routes.put("GET /index/v1/appsubject", (exchange, params) -> reply(exchange, "200", "ok", data.getJSONArray("subjects")));
        routes.put("POST /index/v1/appsubject", this::appsubject);
        routes.put("POST /index/v1/apptask", this::apptask);
        routes.put("GET /index/v1/appplan", this::appplan);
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

    /** The exam plan of the request's user, made empty on first use. */
    private JSONObject plan(JSONObject user) throws JSONException {
        return plans.computeIfAbsent(user.getString("phone"), phone -> {
            try {
                return new JSONObject().put("ids", "").put("subject", "").put("tasks", new JSONArray());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The analysis: one tag (or more) of every group; the more marks the chosen tags carry, the more
     * subjects (in seed order) are recommended and become the plan's subjects.
     */
    private void rule(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            reply(exchange, "202", "请登录", new JSONObject());
            return;
        }
        List<String> ids = Arrays.asList(String.valueOf(params.get("ids")).split(","));
        JSONArray groups = data.getJSONArray("rules");
        int count = 1;
        for (int i = 0; i < groups.length(); i++) {
            JSONArray detail = groups.getJSONObject(i).getJSONArray("detail");
            boolean chosen = false;
            for (int j = 0; j < detail.length(); j++) {
                if (ids.contains(detail.getJSONObject(j).getString("id"))) {
                    chosen = true;
                    count += detail.getJSONObject(j).getInt("mark");
                }
            }
            if (!chosen) {
                reply(exchange, "201", "请完成全部选项", new JSONObject());
                return;
            }
        }
        List<String> subject = new ArrayList<>();
        JSONArray subjects = data.getJSONArray("subjects");
        for (int i = 0; i < Math.min(count, subjects.length()); i++) {
            subject.add(subjects.getJSONObject(i).getString("id"));
        }
        plan(user).put("ids", params.get("ids")).put("subject", String.join(",", subject));
        reply(exchange, "200", "ok", new JSONObject().put("title", subjectNames(String.join(",", subject)))
                .put("description", "距离考试还有" + countdown() + "天"));
    }

    /** The user's own choice of subjects: known subject ids, at least one. */
    private void appsubject(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            reply(exchange, "202", "请登录", "");
            return;
        }
        String subject = String.valueOf(params.get("subject"));
        for (String id : subject.split(",")) {
            if (subjectNames(id).isEmpty()) {
                reply(exchange, "201", "请选择科目", "");
                return;
            }
        }
        plan(user).put("subject", subject);
        reply(exchange, "200", "提交成功", "");
    }

    /** Marks a plan task received by the user. */
    private void apptask(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            reply(exchange, "202", "请登录", "");
            return;
        }
        JSONArray tasks = data.getJSONObject("plan").getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).getString("id").equals(params.get("taskid"))) {
                plan(user).getJSONArray("tasks").put(params.get("taskid"));
                reply(exchange, "200", "ok", new JSONObject());
                return;
            }
        }
        reply(exchange, "201", "任务不存在", "");
    }

    /**
     * The exam plan screen's data: the user's name and avatar, the plan's subjects, the days left to
     * the exam, the course progress, the tasks (receive "1" once received) and the lives.
     */
    private void appplan(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            reply(exchange, "202", "请登录", "");
            return;
        }
        JSONObject plan = data.getJSONObject("plan");
        JSONArray tasks = new JSONArray();
        for (int i = 0; i < plan.getJSONArray("tasks").length(); i++) {
            JSONObject task = absolute(new JSONObject(plan.getJSONArray("tasks").getJSONObject(i).toString()), "url");
            tasks.put(task.put("receive", plan(user).getJSONArray("tasks").toString().contains("\"" + task.getString("id") + "\"") ? "1" : "0"));
        }
        JSONArray lives = new JSONArray();
        for (int i = 0; i < plan.getJSONArray("lives").length(); i++) {
            lives.put(absolute(new JSONObject(plan.getJSONArray("lives").getJSONObject(i).toString()), "image"));
        }
        reply(exchange, "200", "ok", absolute(new JSONObject().put("username", user.getString("username"))
                .put("avatar", user.getString("avatar")).put("subject", subjectNames(plan(user).getString("subject")))
                .put("countdown", String.valueOf(countdown())).put("progress", plan.getJSONObject("progress"))
                .put("task", tasks).put("live", lives), "avatar"));
    }

    /** The titles of these subject ids, joined by "、" ("" if one is unknown). */
    private String subjectNames(String ids) throws JSONException {
        List<String> names = new ArrayList<>();
        JSONArray subjects = data.getJSONArray("subjects");
        for (String id : ids.split(",")) {
            for (int i = 0; i < subjects.length(); i++) {
                if (subjects.getJSONObject(i).getString("id").equals(id)) {
                    names.add(subjects.getJSONObject(i).getString("title"));
                }
            }
        }
        return names.size() == ids.split(",").length ? String.join("、", names) : "";
    }

    /** Days from today to the plan's exam date. */
    private long countdown() throws JSONException {
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(data.getJSONObject("plan").getString("exam_date"))));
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
