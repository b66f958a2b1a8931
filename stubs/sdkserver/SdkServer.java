/*
 * Stand-in for the SDK's own server (passport, api, pay and stats hosts), which is not here. It
 * runs on loopback and answers every path the SDK posts to, in the JSON its beans read, computed
 * from the request: device codes from the android id, accounts kept in memory, order ids it issues
 * and verifies. It prints one line per request, passwords left out. The app reaches it through
 * the system property sdk.host.
 *
 * Start: java ... sdkserver.SdkServer [port]   (default 8089)
 */
package sdkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkServer {
    private final HttpServer server;
    private final Map<String, String> accounts = new HashMap<>();
    private final Set<String> orders = new HashSet<>();
    private final List<String> requests = new ArrayList<>();
    private int orderCount;

    private SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("SDK server stand-in on " + server.url());
    }

    /** The value for the app's sdk.host setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each request so far as its printed line: path and body, passwords left out. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = text.isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(text).getAsJsonObject();
        JsonObject shown = request.deepCopy();
        shown.remove("password");
        System.out.println("[sdk-server] " + path + " " + shown);
        JsonObject answer;
        synchronized (this) {
            requests.add(path + " " + shown);
            answer = answer(path, request, "http://" + exchange.getRequestHeaders().getFirst("Host"));
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, JsonObject request, String base) {
        JsonObject data = new JsonObject();
        switch (path) {
            case "/muser/active":
                data.addProperty("device_code", deviceCode(request));
                return ok(data);
            case "/sdk/init":
                return ok(initData(request));
            case "/muser/register": {
                String account = text(request, "login_account");
                if (account.isEmpty() || text(request, "password").isEmpty()) {
                    return refuse(1001, "Account and password are required");
                }
                if (accounts.containsKey(account)) {
                    return refuse(1002, "The account already exists");
                }
                accounts.put(account, text(request, "password"));
                data.addProperty("login_account", account);
                return ok(data);
            }
            case "/muser/login": {
                String account = text(request, "login_account");
                if (!accounts.containsKey(account) || !accounts.get(account).equals(text(request, "password"))) {
                    return refuse(1003, "Wrong account or password");
                }
                data.addProperty("SESSION_KEY", UUID.randomUUID().toString());
                data.addProperty("LOGIN_ACCOUNT", account);
                return ok(data);
            }
            case "/payment/google/get_order_id": {
                if (!accounts.containsKey(text(request, "login_account"))) {
                    return refuse(2001, "Please log in before paying");
                }
                String orderId = "ZD" + System.currentTimeMillis() + (++orderCount);
                orders.add(orderId);
                data.addProperty("order_id", orderId);
                data.addProperty("product_id", text(request, "product_id"));
                return ok(data);
            }
            case "/payment/google/notify": {
                String purchase = URLDecoder.decode(text(request, "purchase_data"), StandardCharsets.UTF_8);
                if (!orders.contains(text(request, "order_id")) || !purchase.contains(text(request, "order_id"))) {
                    return refuse(2002, "Unknown order");
                }
                data.addProperty("msg", "order " + text(request, "order_id") + " delivered");
                return ok(data);
            }
            case "/api/logs/init":
                return ok(null);
            case "/game_center/opt_msg":
                return pages(base + "/notice/" + text(request, "game_id") + "/", 2);
            case "/game_center/sys_msg":
                return pages(base + "/push/" + text(request, "login_account") + "/", 1);
            default:
                return null;
        }
    }

    private JsonObject initData(JsonObject request) {
        JsonObject data = new JsonObject();
        data.addProperty("device_code", deviceCode(request));
        JsonObject payCodes = new JsonObject();
        JsonArray google = new JsonArray();
        google.add("smtest3");
        google.add("smtest5");
        payCodes.add("google", google);
        payCodes.add("google_ill", new JsonArray());
        data.add("pay_code_data", payCodes);
        JsonObject service = new JsonObject();
        service.addProperty("facebookID", "game" + text(request, "game_id"));
        data.add("service_data", service);
        JsonObject channel = new JsonObject();
        String game = text(request, "game_id") + "_" + text(request, "package_id");
        channel.addProperty("ADJLogin_eventToken", "login_" + game);
        channel.addProperty("ADJGoumai_eventToken", "purchase_" + game);
        channel.addProperty("ADJLoginClick_eventToken", "loginclick_" + game);
        channel.addProperty("ADJLoad_eventToken", "load_" + game);
        data.add("channel_config", channel);
        data.add("psw_ord", new JsonArray());
        JsonObject psw = new JsonObject();
        psw.addProperty("k6", 1);
        psw.addProperty("k8", 0);
        data.add("psw", psw);
        return data;
    }

    private static JsonObject pages(String prefix, int count) {
        JsonArray urls = new JsonArray();
        for (int i = 1; i <= count; i++) {
            urls.add(prefix + i);
        }
        JsonObject answer = ok(null);
        answer.add("data", urls);
        return answer;
    }

    /** The same android id always gets the same device code. */
    private static String deviceCode(JsonObject request) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text(request, "android_id").getBytes(StandardCharsets.UTF_8));
            StringBuilder code = new StringBuilder("DC");
            for (int i = 0; i < 8; i++) {
                code.append(String.format("%02x", hash[i]));
            }
            return code.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject refuse(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
