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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
    /** Question-bank answers by phone, then question id: {answer, state ("1" right, "0" wrong), update_time}. */
    public final Map<String, Map<String, JSONObject>> answers = new ConcurrentHashMap<>();
    /** Each user's wrong-answer book by phone: question id to the time of its latest wrong answer (latest last); a right answer takes it out. */
    public final Map<String, Map<String, String>> wrongBook = new ConcurrentHashMap<>();
    /** Uploaded images by file name, served at /upload/<name>. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Feedback received: {phone, content, create_time}. */
    public final List<JSONObject> feedbacks = new CopyOnWriteArrayList<>();
    /** Cancelled accounts: the phone to the reason (remark) given. */
    public final Map<String, String> cancelled = new ConcurrentHashMap<>();
    /**
     * Each user's exam-plan choices by phone: the analysis tag ids "ids", the plan's subject ids
     * "subject" (the recommendation until the user picks his own) and the received task ids "tasks".
     */
    public final Map<String, JSONObject> plans = new ConcurrentHashMap<>();
    /** The SMS service's outbox: the last code sent to each phone (a test reads it as the user reads the message). */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** The carrier's one-tap login tokens to the phone each stands for. */
    private final Map<String, String> carrierTokens = new ConcurrentHashMap<>();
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
    /** Bodies sent as they are (HTTP 200) instead of the endpoint's answer, by "METHOD /path": a test's broken server. */
    public final Map<String, String> rawReplies = new ConcurrentHashMap<>();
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
        routes.put("GET /index/v1/questionchapter", this::questionChapters);
        routes.put("GET /index/v1/question/*", this::questions);
        routes.put("GET /index/v1/questionreport/*", this::questionReport);
        routes.put("GET /index/v1/errorquestion", this::errorQuestions);
        routes.put("GET /index/v1/questionpage/*", this::questionPage);
        routes.put("POST /index/v1/questionpage/*", this::questionPage);
        routes.put("GET /index/v3/my", this::my);
        routes.put("GET /index/v2/assess/30", (exchange, params) ->
                reply(exchange, "200", "ok", absolute(new JSONObject(data.getJSONObject("assess").toString()), "img")));
        routes.put("GET /index/v1/user", this::my);
        routes.put("POST /index/v1/uploadbase64", this::upload);
        routes.put("GET /upload/*", (exchange, params) -> send(exchange, uploads.containsKey(params.get("id")) ? 200 : 404,
                uploads.getOrDefault(params.get("id"), new byte[0])));
        routes.put("POST /index/v1/username", this::username);
        routes.put("GET /index/v3/my/order", this::myOrders);
        routes.put("GET /index/v3/my/comment", this::myComments);
        routes.put("POST /index/v3/comment", this::comment);
        routes.put("GET /index/v3/comment/*", this::commentDetail);
        routes.put("POST /index/v1/feedback", this::feedback);
        routes.put("GET /api/get_arclist.php", (exchange, params) -> pageReply(exchange, "没有更多数据",
                seedPage("articles", "typeid", params.get("typeid"), params.get("page"), Integer.parseInt(params.get("pagesize")), "litpic")));
        routes.put("GET /index/v1/applive", (exchange, params) -> pageReply(exchange, "暂无直播",
                seedPage("lives", "type", params.get("type"), params.get("page"), 10, "image", "avatar", "live_url", "back_url", "url")));
        routes.put("GET /index/v1/material", (exchange, params) ->
                reply(exchange, "200", "ok", absolute(new JSONArray(data.getJSONArray("materials").toString()), "image")));
        routes.put("GET /index/v1/appupdate", (exchange, params) -> reply(exchange, "200", "ok", data.getJSONObject("appupdate")));
        routes.put("POST /index/v1/loginout", this::loginout);
        routes.put("POST /index/v2/cancel", this::cancel);
        routes.put("POST /other/v1/loginlog", this::record);
        routes.put("GET /other/v1/friendscircletype", this::circleTypes);
        routes.put("GET /other/v1/friendscircle", this::circlePosts);
        routes.put("POST /other/v1/friendscircle", this::forward);
        routes.put("GET /other/v1/friendscircle/*", this::forwards);
        routes.put("GET /index/v2/rule", (exchange, params) -> reply(exchange, "200", "ok", data.getJSONArray("rules")));
        routes.put("POST /index/v2/rule", this::rule);
        routes.put("GET /index/v1/appsubject", (exchange, params) -> reply(exchange, "200", "ok", data.getJSONArray("subjects")));
        routes.put("POST /index/v1/appsubject", this::appsubject);
        routes.put("POST /index/v1/apptask", this::apptask);
        routes.put("GET /index/v1/appplan", this::appplan);
        routes.put("POST /index/v1/sendmsg", this::sendSms);
        routes.put("POST /index/v1/inspectphone", this::sendSms);
        routes.put("POST /index/v1/login", this::phoneLogin);
        routes.put("POST /index/v1/weixinlogin", this::weixinLogin);
        routes.put("POST /index/v1/bindingphone", this::bindingPhone);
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
        JSONObject order = find(new JSONArray(orders), "id", orderId);
        if (order != null) {
            order.put("status", "2").put("pay_time", now()).put("payway", "2");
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
                if (rawReplies.containsKey(method + path)) {
                    send(exchange, 200, rawReplies.get(method + path).getBytes(StandardCharsets.UTF_8));
                } else if (endpoint == null) {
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
        if (signedOut(exchange, user(exchange))) {
            return;
        }
        if (ads.isEmpty()) {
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

    /** The app's settings by item: zixun is the customer-service page, xueba the top students' shares (20 a page). */
    private void appconfig(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        if ("zixun".equals(params.get("item"))) {
            reply(exchange, "200", "ok", new JSONObject().put("info", baseUrl() + data.getString("service_page")));
        } else if ("xueba".equals(params.get("item"))) {
            pageReply(exchange, "没有更多数据", seedPage("xueba", null, null, params.get("page"), 20, "arcurl"));
        } else {
            reply(exchange, "201", "没有更多数据", "");
        }
    }

    /**
     * Page n (from 1) of the rows of a data file list whose key has the value (all rows if key is
     * null), as copies with the given path fields made full URLs.
     */
    private JSONArray seedPage(String list, String key, String value, String page, int size, String... urls) throws JSONException {
        JSONArray rows = data.getJSONArray(list);
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (key == null || rows.getJSONObject(i).getString(key).equals(value)) {
                matching.add(rows.getJSONObject(i));
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject row : page(matching, page, size)) {
            out.put(absolute(new JSONObject(row.toString()), urls));
        }
        return out;
    }

    /** A page of a list: 200 with its rows, or 201 with the given info when it is empty (past the end). */
    private void pageReply(HttpExchange exchange, String none, JSONArray rows) throws IOException, JSONException {
        reply(exchange, rows.length() == 0 ? "201" : "200", rows.length() == 0 ? none : "ok", rows);
    }

    /** The seed's question-bank chapters: {id, title, questions: [{id, type ("1" single, "2" multiple), content, options, answer, pointsName}]}. */
    private JSONArray chapters() throws JSONException {
        return data.getJSONArray("question_chapters");
    }

    private JSONObject chapter(String id) throws JSONException {
        return find(chapters(), "id", id);
    }

    private JSONObject question(String id) throws JSONException {
        for (int i = 0; i < chapters().length(); i++) {
            JSONArray questions = chapters().getJSONObject(i).getJSONArray("questions");
            for (int j = 0; j < questions.length(); j++) {
                if (questions.getJSONObject(j).getString("id").equals(id)) {
                    return questions.getJSONObject(j);
                }
            }
        }
        return null;
    }

    private Map<String, JSONObject> answersOf(String phone) {
        return answers.computeIfAbsent(phone, key -> new ConcurrentHashMap<>());
    }

    /** The page of a question for the user of this token (the page carries it, as WebViews send no tokenId header). */
    private String pageUrl(String questionId, HttpExchange exchange) {
        return baseUrl() + "/index/v1/questionpage/" + questionId + "?tokenId=" + exchange.getRequestHeaders().getFirst("tokenId");
    }

    /** The chapters with the user's progress: count, currentCount (answered), type "1" once every question is answered. */
    private void questionChapters(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < chapters().length(); i++) {
            JSONArray questions = chapters().getJSONObject(i).getJSONArray("questions");
            int answered = 0;
            for (int j = 0; j < questions.length(); j++) {
                answered += answersOf(user.getString("phone")).containsKey(questions.getJSONObject(j).getString("id")) ? 1 : 0;
            }
            list.put(new JSONObject().put("id", chapters().getJSONObject(i).getString("id"))
                    .put("title", chapters().getJSONObject(i).getString("title")).put("count", String.valueOf(questions.length()))
                    .put("currentCount", String.valueOf(answered))
                    .put("type", questions.length() > 0 && answered == questions.length() ? "1" : "0"));
        }
        reply(exchange, "200", "ok", list);
    }

    /** A chapter's questions {id, url, state ("1" answered)}; restart=1 first forgets the user's answers of the chapter. */
    private void questions(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        JSONObject chapter = chapter(params.get("id"));
        if (signedOut(exchange, user)) {
            return;
        }
        if (chapter == null) {
            reply(exchange, "201", "章节不存在", "");
            return;
        }
        JSONArray questions = chapter.getJSONArray("questions");
        JSONArray list = new JSONArray();
        for (int i = 0; i < questions.length(); i++) {
            String id = questions.getJSONObject(i).getString("id");
            if ("1".equals(params.get("restart"))) {
                answersOf(user.getString("phone")).remove(id);
            }
            list.put(new JSONObject().put("id", id).put("url", pageUrl(id, exchange))
                    .put("state", answersOf(user.getString("phone")).containsKey(id) ? "1" : "0"));
        }
        reply(exchange, "200", "ok", list);
    }

    /** A chapter's report: one {state} per question, "1" answered right, "0" wrong or not answered. */
    private void questionReport(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        JSONObject chapter = chapter(params.get("id"));
        if (signedOut(exchange, user)) {
            return;
        }
        if (chapter == null) {
            reply(exchange, "201", "章节不存在", "");
            return;
        }
        JSONArray questions = chapter.getJSONArray("questions");
        JSONArray list = new JSONArray();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject answer = answersOf(user.getString("phone")).get(questions.getJSONObject(i).getString("id"));
            list.put(new JSONObject().put("state", answer == null ? "0" : answer.getString("state")));
        }
        reply(exchange, "200", "ok", list);
    }

    /** The user's wrong answers, latest first, 10 a page: {count, single, multiple, list: [{id, content, update_time, pointsName, url}]}; 201 for an empty page. */
    private void errorQuestions(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        Map<String, String> book = wrongBook.getOrDefault(user.getString("phone"), new LinkedHashMap<>());
        List<String> ids = new ArrayList<>(book.keySet());
        java.util.Collections.reverse(ids);
        int single = 0;
        for (String id : ids) {
            single += question(id).getString("type").equals("1") ? 1 : 0;
        }
        JSONArray list = new JSONArray();
        for (String id : page(ids, params.getOrDefault("page", "1"), 10)) {
            JSONObject question = question(id);
            list.put(new JSONObject().put("id", id).put("content", question.getString("content"))
                    .put("update_time", book.get(id))
                    .put("pointsName", question.getString("pointsName")).put("url", pageUrl(id, exchange)));
        }
        if (list.length() == 0) {
            reply(exchange, "201", "没有更多数据", "");
        } else {
            reply(exchange, "200", "ok", new JSONObject().put("count", String.valueOf(ids.size()))
                    .put("single", String.valueOf(single)).put("multiple", String.valueOf(ids.size() - single)).put("list", list));
        }
    }

    /**
     * A question's plain page for the user of the tokenId param: its form posts the answer back here
     * (radio "answer" for a single choice, one checkbox named by its letter for a multiple choice);
     * the answer is graded against the data file, kept, and the page shows it with the right one.
     */
    private void questionPage(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String phone = tokens.get(String.valueOf(params.get("tokenId")));
        JSONObject question = question(params.get("id"));
        if (phone == null || question == null) {
            send(exchange, 404, "请登录".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONArray options = question.getJSONArray("options");
        boolean multiple = question.getString("type").equals("2");
        String note = "";
        if (exchange.getRequestMethod().equals("POST")) {
            StringBuilder given = new StringBuilder(multiple ? "" : params.getOrDefault("answer", ""));
            for (int i = 0; multiple && i < options.length(); i++) {
                given.append(params.containsKey(String.valueOf((char) ('A' + i))) ? String.valueOf((char) ('A' + i)) : "");
            }
            if (given.length() == 0) {
                note = "<p>请选择答案</p>";
            } else {
                boolean right = given.toString().equals(question.getString("answer"));
                answersOf(phone).put(params.get("id"), new JSONObject().put("answer", given.toString())
                        .put("state", right ? "1" : "0").put("update_time", now()));
                Map<String, String> book = wrongBook.computeIfAbsent(phone, key -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
                book.remove(params.get("id"));
                if (!right) {
                    book.put(params.get("id"), now());
                }
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(question.getString("content")).append("</title></head><body><p>").append(multiple ? "[多选题] " : "[单选题] ")
                .append(question.getString("content")).append("</p><form method=\"post\">");
        for (int i = 0; i < options.length(); i++) {
            String letter = String.valueOf((char) ('A' + i));
            html.append("<p><label><input type=\"").append(multiple ? "checkbox\" name=\"" + letter : "radio\" name=\"answer")
                    .append("\" value=\"").append(letter).append("\">").append(letter).append(". ").append(options.getString(i)).append("</label></p>");
        }
        html.append("<p><input type=\"submit\" value=\"提交\"></p></form>").append(note);
        JSONObject answer = answersOf(phone).get(params.get("id"));
        if (answer != null) {
            html.append("<p>你的答案：").append(answer.getString("answer")).append("　正确答案：").append(question.getString("answer"))
                    .append("　").append(answer.getString("state").equals("1") ? "回答正确" : "回答错误").append("</p>");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The user's profile (Mine tab and person settings), with the count of paid courses not yet evaluated. */
    private void my(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        int toEvaluate = 0;
        for (JSONObject order : paidOrders(user.getString("phone"))) {
            toEvaluate += commentOf(order.getString("id")) == null ? 1 : 0;
        }
        reply(exchange, "200", "ok", absolute(new JSONObject().put("avatar", user.getString("avatar"))
                .put("username", user.getString("username")).put("phone", user.getString("phone"))
                .put("no_comment_num", String.valueOf(toEvaluate)), "avatar"));
    }

    /** Keeps an uploaded data-URI image; under savePath=avatar it becomes the user's avatar. */
    private void upload(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        String image = String.valueOf(params.get("image"));
        byte[] bytes = new byte[0];
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            // not base64: refused below
        }
        if (signedOut(exchange, user)) {
            return;
        }
        if (!image.startsWith("data:image/") || javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes)) == null) {
            reply(exchange, "201", "图片格式错误", "");
        } else {
            String name = UUID.randomUUID() + ".png";
            uploads.put(name, bytes);
            if ("avatar".equals(params.get("savePath"))) {
                user.put("avatar", "/upload/" + name);
            }
            reply(exchange, "200", "上传成功", new JSONObject().put("url", baseUrl() + "/upload/" + name));
        }
    }

    private void username(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        String name = String.valueOf(params.get("name")).trim();
        if (signedOut(exchange, user)) {
            return;
        }
        if (name.isEmpty() || "null".equals(name)) {
            reply(exchange, "201", "昵称不能为空", "");
        } else {
            user.put("username", name);
            reply(exchange, "200", "修改成功", "");
        }
    }

    /** The user's orders, newest first, of one status ("0" or none: all), a page of listRows; goodsInfo "" for goods no longer offered. */
    private void myOrders(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        String status = params.containsKey("status") && !params.get("status").isEmpty() ? params.get("status") : "0";
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("phone").equals(user.getString("phone")) && (status.equals("0") || status.equals(order.getString("status")))) {
                mine.add(0, order);
            }
        }
        JSONArray page = new JSONArray();
        for (JSONObject order : page(mine, params)) {
            JSONObject goods = goods(order.getString("goods_id"));
            page.put(new JSONObject(order.toString()).put("user_id", order.getString("phone")).put("goodsInfo", goods == null ? "" :
                    absolute(new JSONObject().put("goods_id", goods.getString("id")).put("name", goods.getString("name"))
                            .put("origin_price", goods.getString("origin_price")).put("price", goods.getString("price"))
                            .put("image", goods.getString("image")).put("category_id", goods.getString("category_id"))
                            .put("category_name", goods.getString("category_name")), "image")));
        }
        if (page.length() == 0) {
            reply(exchange, "201", "暂无数据", new JSONArray());
        } else {
            reply(exchange, "200", "ok", page);
        }
    }

    /** The number of lessons in the goods' chapters. */
    private static int lessons(JSONObject goods) throws JSONException {
        int lessons = 0;
        JSONArray chapters = goods.optJSONArray("chapters");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            lessons += chapters.getJSONObject(i).getJSONArray("subset").length();
        }
        return lessons;
    }

    /** The courses of the user's paid orders: "2" to evaluate, "4" evaluated (with its comment_id). */
    private void myComments(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        JSONArray rows = new JSONArray();
        for (JSONObject order : paidOrders(user.getString("phone"))) {
            JSONObject goods = goods(order.getString("goods_id"));
            JSONObject comment = commentOf(order.getString("id"));
            rows.put(absolute(new JSONObject().put("comment_id", comment == null ? "" : comment.getString("comment_id"))
                    .put("class_number", String.valueOf(lessons(goods))).put("name", goods.getString("name"))
                    .put("status", comment == null ? "2" : "4").put("goods_id", goods.getString("id"))
                    .put("order_id", order.getString("id")).put("image", goods.getString("image")), "image"));
        }
        reply(exchange, "200", "ok", rows);
    }

    /** Posts the user's one comment on a paid order: score 1 to 5 and a text. */
    private void comment(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        JSONObject order = null;
        for (JSONObject paid : paidOrders(user.getString("phone"))) {
            if (paid.getString("id").equals(params.get("order_id")) && paid.getString("goods_id").equals(params.get("goods_id"))) {
                order = paid;
            }
        }
        String content = params.getOrDefault("content", "").trim();
        if (order == null) {
            reply(exchange, "201", "订单不存在或未支付", "");
        } else if (commentOf(order.getString("id")) != null) {
            reply(exchange, "201", "已评价", "");
        } else if (!params.getOrDefault("score", "").matches("[1-5]") || content.isEmpty()) {
            reply(exchange, "201", "评分或内容不能为空", "");
        } else {
            comments.add(new JSONObject().put("comment_id", String.valueOf(comments.size() + 1)).put("phone", user.getString("phone"))
                    .put("goods_id", order.getString("goods_id")).put("order_id", order.getString("id"))
                    .put("content", content).put("score", params.get("score")).put("create_time", now()));
            reply(exchange, "200", "提交成功", "");
        }
    }

    private void commentDetail(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject comment = find(new JSONArray(comments), "comment_id", params.get("id"));
        if (comment == null) {
            reply(exchange, "201", "评价不存在", "");
        } else {
            reply(exchange, "200", "ok", new JSONObject().put("score", comment.getString("score"))
                    .put("content", comment.getString("content")).put("publish_time", comment.getString("create_time")));
        }
    }

    private void feedback(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        feedbacks.add(new JSONObject().put("phone", user.getString("phone")).put("content", params.get("content")).put("create_time", now()));
        reply(exchange, "200", "感谢您的反馈", "");
    }

    private List<JSONObject> paidOrders(String phone) throws JSONException {
        List<JSONObject> paid = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("phone").equals(phone) && order.getString("status").equals("2")) {
                paid.add(order);
            }
        }
        return paid;
    }

    private JSONObject commentOf(String orderId) throws JSONException {
        return find(new JSONArray(comments), "order_id", orderId);
    }

    /** Ends the session of the request's token. */
    private void loginout(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        if (signedOut(exchange, user(exchange))) {
            return;
        }
        tokens.remove(exchange.getRequestHeaders().getFirst("tokenId"));
        reply(exchange, "200", "退出成功", "");
    }

    /** Deletes the account of the request's token with its sessions, keeping the reason given. */
    private void cancel(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        String phone = user.getString("phone");
        users.remove(phone);
        tokens.values().removeIf(phone::equals);
        friendTokens.values().removeIf(phone::equals);
        cancelled.put(phone, String.valueOf(params.get("remark")));
        reply(exchange, "200", "注销成功", "");
    }

    /** The circle's kinds, each {id, name, children: [{id, name}]}: a child is a tab of posts. */
    private void circleTypes(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        if (signedOut(exchange, friend(exchange))) {
            return;
        }
        reply(exchange, "200", "ok", data.getJSONObject("circle").getJSONArray("types"));
    }

    /** A page of the posts of one tab (typeid), each with its forward count, and the tab's cover. */
    private void circlePosts(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        if (signedOut(exchange, friend(exchange))) {
            return;
        }
        JSONObject circle = data.getJSONObject("circle");
        JSONArray posts = circle.getJSONArray("posts");
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("typeid").equals(params.get("typeid"))) {
                JSONObject post = absolute(new JSONObject(posts.getJSONObject(i).toString()), "avatar");
                int count = 0;
                for (JSONObject record : records(post.getString("id"))) {
                    count += record.getInt("count");
                }
                post.put("count", String.valueOf(count));
                absolute(post.getJSONArray("file"), "src");
                absolute(post.getJSONArray("other"), "litpic");
                matching.add(post);
            }
        }
        JSONObject body = new JSONObject().put("code", "200").put("info", "ok")
                .put("data", new JSONArray(page(matching, params)))
                .put("ext", absolute(new JSONObject(circle.getJSONObject("ext").toString()), "url", "cover"));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A forward of a post (id) by the request's user: counted in the user's record of that post. */
    private void forward(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = friend(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        JSONObject mine = null;
        for (JSONObject record : records(params.get("id"))) {
            if (record.getString("phone").equals(user.getString("phone"))) {
                mine = record;
            }
        }
        if (mine == null) {
            mine = new JSONObject().put("post", params.get("id")).put("phone", user.getString("phone")).put("count", 0);
            data.getJSONObject("circle").getJSONArray("forwards").put(mine);
        }
        mine.put("count", mine.getInt("count") + 1).put("name", user.getString("username"))
                .put("avatar", user.getString("avatar")).put("department", user.optString("department"))
                .put("create_time", now());
        reply(exchange, "200", "转发成功", "");
    }

    /** Who forwarded a post (the path's id), a page of {id, name, avatar, department, count, create_time}. */
    private void forwards(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        if (signedOut(exchange, friend(exchange))) {
            return;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : records(params.get("id"))) {
            rows.add(absolute(new JSONObject(record.toString()), "avatar").put("id", record.getString("phone"))
                    .put("count", String.valueOf(record.getInt("count"))));
        }
        reply(exchange, "200", "ok", new JSONArray(page(rows, params)));
    }

    /** The forward records of a post. */
    private List<JSONObject> records(String post) throws JSONException {
        JSONArray forwards = data.getJSONObject("circle").getJSONArray("forwards");
        List<JSONObject> records = new ArrayList<>();
        for (int i = 0; i < forwards.length(); i++) {
            if (forwards.getJSONObject(i).getString("post").equals(post)) {
                records.add(forwards.getJSONObject(i));
            }
        }
        return records;
    }

    /** The page (params page, from 1, and listRows; by default the first 10 rows) of a list. */
    private static <T> List<T> page(List<T> list, Map<String, String> params) {
        return page(list, params.getOrDefault("page", "1"), Integer.parseInt(params.getOrDefault("listRows", "10")));
    }

    /** Page n (from 1) of a list, this many rows a page. */
    private static <T> List<T> page(List<T> list, String page, int rows) {
        int from = (Integer.parseInt(page) - 1) * rows;
        return list.subList(Math.max(0, Math.min(list.size(), from)), Math.max(0, Math.min(list.size(), from + rows)));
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
        if (signedOut(exchange, user)) {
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
        if (signedOut(exchange, user)) {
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
        if (signedOut(exchange, user)) {
            return;
        }
        if (find(data.getJSONObject("plan").getJSONArray("tasks"), "id", params.get("taskid")) == null) {
            reply(exchange, "201", "任务不存在", "");
        } else {
            plan(user).getJSONArray("tasks").put(params.get("taskid"));
            reply(exchange, "200", "ok", new JSONObject());
        }
    }

    /**
     * The exam plan screen's data: the user's name and avatar, the plan's subjects, the days left to
     * the exam, the course progress, the tasks (receive "1" once received) and the lives.
     */
    private void appplan(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        JSONObject user = user(exchange);
        if (signedOut(exchange, user)) {
            return;
        }
        JSONObject plan = data.getJSONObject("plan");
        JSONArray tasks = absolute(new JSONArray(plan.getJSONArray("tasks").toString()), "url");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            task.put("receive", plan(user).getJSONArray("tasks").toString().contains("\"" + task.getString("id") + "\"") ? "1" : "0");
        }
        JSONArray lives = absolute(new JSONArray(plan.getJSONArray("lives").toString()), "image");
        reply(exchange, "200", "ok", absolute(new JSONObject().put("username", user.getString("username"))
                .put("avatar", user.getString("avatar")).put("subject", subjectNames(plan(user).getString("subject")))
                .put("countdown", String.valueOf(countdown())).put("progress", plan.getJSONObject("progress"))
                .put("task", tasks).put("live", lives), "avatar"));
    }

    /** The titles of these subject ids, joined by "、" ("" if one is unknown). */
    private String subjectNames(String ids) throws JSONException {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject subject = find(data.getJSONArray("subjects"), "id", id);
            if (subject != null) {
                names.add(subject.getString("title"));
            }
        }
        return names.size() == ids.split(",").length ? String.join("、", names) : "";
    }

    /** Days from today to the plan's exam date. */
    private long countdown() throws JSONException {
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(data.getJSONObject("plan").getString("exam_date"))));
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

    /**
     * WeChat login: an identity of the data file's "wechat" {id, openid, unionid, phone} bound to a
     * phone logs in; a new one is kept and must bind a phone (203, its wid).
     */
    private void weixinLogin(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String openid = params.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            reply(exchange, "201", "微信授权信息不完整", new JSONObject());
            return;
        }
        JSONObject identity = find(data.getJSONArray("wechat"), "openid", openid);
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
        JSONObject identity = find(data.getJSONArray("wechat"), "id", params.getOrDefault("wid", ""));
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

    /** The seed goods with this id, or null. */
    private JSONObject goods(String id) throws JSONException {
        return find(data.getJSONArray("goods"), "id", id);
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

    /** The goods a category (or a home feed section) lists by id, in its order. */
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
        if (signedOut(exchange, user)) {
            return;
        }
        if (goods(params.get("goods_id")) == null) {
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
        if (signedOut(exchange, user)) {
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
        JSONArray page = new JSONArray();
        for (JSONObject comment : page(all, params)) {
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
            absolute(section.getJSONArray("adList"), "file", "url");
            absolute(section.getJSONArray("navList"), "icon", "url");
            absolute(section.getJSONArray("liveList"), "image", "avatar", "url", "back_url");
            if (section.getString("type").equals("4")) {
                section.put("courseList", freeCourses(user(exchange)));
            }
            if (section.optJSONArray("goods") != null) {
                section.put("centerList", categoryGoods(section));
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
        return find(data.getJSONArray("free_courses"), "id", id);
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
        if (signedOut(exchange, user)) {
            return;
        }
        if (course == null) {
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
        if (signedOut(exchange, user)) {
            return;
        }
        if (lesson(freeCourse(params.get("tid")), params.get("id")) == null) {
            reply(exchange, "201", "课时不存在", "");
        } else {
            studied(user).add(params.get("id"));
            reply(exchange, "200", "ok", new JSONObject());
        }
    }

    /** The first row of the list whose key has this value (the same object), or null. */
    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** Whether the request comes without a user (none has its token): then it is answered 202, sign in first. */
    private boolean signedOut(HttpExchange exchange, JSONObject user) throws IOException, JSONException {
        if (user == null) {
            reply(exchange, "202", "请先登录", "");
        }
        return user == null;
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

    /** Makes the given fields of each row that hold a path on this server into full URLs. */
    private JSONArray absolute(JSONArray rows, String... keys) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            absolute(rows.getJSONObject(i), keys);
        }
        return rows;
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
