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
    /** The SMS service's outbox: the last code sent to each phone (a test reads it as the user reads the message). */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** The carrier's one-tap login tokens to the phone each stands for. */
    private final Map<String, String> carrierTokens = new ConcurrentHashMap<>();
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
        routes.put("POST /index/v1/sendmsg", this::sendSms);
        routes.put("POST /index/v1/inspectphone", this::sendSms);
        routes.put("POST /index/v1/login", this::phoneLogin);
        routes.put("POST /index/v1/weixinlogin", this::weixinLogin);
        routes.put("POST /index/v1/bindingphone", this::bindingPhone);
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

    /** The carrier's side of one-tap login: a token that stands for this phone (a test hands it to the carrier SDK). */
    public String carrierToken(String phone) {
        String token = UUID.randomUUID().toString();
        carrierTokens.put(token, phone);
        return token;
    }

    /** Sends a 6-digit code to the phone by SMS (kept in the outbox). */
    private void sendSms(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String phone = params.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            reply(exchange, "201", "请输入正确的手机号码", "");
            return;
        }
        sms.put(phone, String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000)));
        reply(exchange, "200", "验证码已发送", new JSONObject());
    }

    /** Whether the code is the last one sent to the phone; a right code is used up. */
    private boolean smsCodeOk(String phone, String code) {
        return code != null && !code.isEmpty() && sms.remove(phone, code);
    }

    /** Logs in by phone and SMS code, or with subject=5 by the carrier's one-tap logintoken. */
    private void phoneLogin(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String phone = params.get("phone");
        if ("5".equals(params.get("subject"))) {
            phone = carrierTokens.remove(params.getOrDefault("logintoken", ""));
            if (phone == null) {
                reply(exchange, "201", "一键登录失败，请使用验证码登录", "");
                return;
            }
        } else if (phone == null || phone.isEmpty() || params.getOrDefault("code", "").isEmpty()) {
            reply(exchange, "201", "手机号码和验证码不能为空", "");
            return;
        } else if (!smsCodeOk(phone, params.get("code"))) {
            reply(exchange, "201", "验证码错误", "");
            return;
        }
        reply(exchange, "200", "登录成功", session(phone));
    }

    /** A new session of the user with this phone: {token, tokenFriendsId}. */
    private JSONObject session(String phone) throws JSONException {
        return new JSONObject().put("token", login(phone)).put("tokenFriendsId", friendsToken(phone));
    }

    /** The data file's WeChat identity {id, openid, unionid, phone} with this key's value, or null. */
    private JSONObject wechat(String key, String value) throws JSONException {
        JSONArray identities = data.getJSONArray("wechat");
        for (int i = 0; i < identities.length(); i++) {
            if (identities.getJSONObject(i).getString(key).equals(value)) {
                return identities.getJSONObject(i);
            }
        }
        return null;
    }

    /** WeChat login: an identity bound to a phone logs in; a new one is kept and must bind a phone (203, its wid). */
    private void weixinLogin(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String openid = params.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            reply(exchange, "201", "微信授权信息不完整", new JSONObject());
            return;
        }
        JSONObject identity = wechat("openid", openid);
        if (identity == null) {
            identity = new JSONObject().put("id", String.valueOf(data.getJSONArray("wechat").length() + 1))
                    .put("openid", openid).put("unionid", params.getOrDefault("unionid", "")).put("phone", "");
            data.getJSONArray("wechat").put(identity);
        }
        if (identity.getString("phone").isEmpty()) {
            reply(exchange, "203", "请绑定手机号", new JSONObject().put("id", identity.getString("id")));
        } else {
            reply(exchange, "200", "登录成功", session(identity.getString("phone")));
        }
    }

    /** Binds the phone whose SMS code is given to the WeChat identity wid, then logs in. */
    private void bindingPhone(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String phone = params.getOrDefault("phone", "");
        JSONObject identity = wechat("id", params.getOrDefault("wid", ""));
        if (phone.isEmpty() || params.getOrDefault("code", "").isEmpty()) {
            reply(exchange, "201", "手机号码和验证码不能为空", "");
        } else if (identity == null) {
            reply(exchange, "201", "微信账号不存在，请重新授权", "");
        } else if (!smsCodeOk(phone, params.get("code"))) {
            reply(exchange, "201", "验证码错误", "");
        } else {
            identity.put("phone", phone);
            reply(exchange, "200", "绑定成功", session(phone));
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
