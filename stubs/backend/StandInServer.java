// Stand-in for the app's backend (the one HTTP API it calls under several hosts): a small
// loopback server answering {code, info, data} with HTTP 200 from in-memory state seeded from
// stubs/backend/seed.json. Image paths in the data ("/static/x.png") are served from stubs/backend.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static final Path DIR = Paths.get("stubs", "backend");

    private final HttpServer server;
    /** Users by phone; each a JSON object of the user's fields. */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Session tokens to the phone of the user they belong to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Splash ads, in the order the server hands them out. */
    public final List<JSONObject> ads = new ArrayList<>();

    private StandInServer() throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8));
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            users.put(seedUsers.getJSONObject(i).getString("phone"), seedUsers.getJSONObject(i));
        }
        JSONArray seedAds = seed.getJSONArray("ads");
        for (int i = 0; i < seedAds.length(); i++) {
            ads.add(seedAds.getJSONObject(i));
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

    private JSONObject user(HttpExchange exchange) {
        String phone = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("tokenId")));
        return phone == null ? null : users.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/")) {
                Path file = DIR.resolve(path.substring("/static/".length()));
                send(exchange, 200, Files.readAllBytes(file));
            } else if (exchange.getRequestMethod().equals("GET") && path.equals("/index/v3/appad")) {
                appad(exchange);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (JSONException | IOException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The splash's session check: 202 without a valid token, else the ad (200) or none (201). */
    private void appad(HttpExchange exchange) throws IOException, JSONException {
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
