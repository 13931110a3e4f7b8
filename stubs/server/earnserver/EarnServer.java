/*
 * Replacement for the app's earn server, which can't be had here: a small working server on
 * com.sun.net.httpserver. Its state (users, the notices of this and other apps, the country) is
 * loaded from a seed JSON file and kept in memory; every reply is computed from it. Form POSTs in,
 * JSON out.
 */
package earnserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EarnServer {
    /** Balance that one point makes on a coin convert. */
    public static final double CONVERT_RATE = 0.01;
    /** How long the ads wait after a "watch_adsc" claim. */
    public static final long AD_WAIT_MILLIS = 30 * 60 * 1000;

    public final JSONObject state;
    private final HttpServer server;

    public EarnServer(String seedFile, int port) throws IOException, JSONException {
        state = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JSONObject user(String email) throws JSONException {
        JSONArray users = state.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("email").equals(email)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        JSONObject reply;
        try {
            synchronized (this) {
                reply = reply(exchange.getRequestURI().getPath(), form);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = error("Bad request: " + e.getMessage());
        }
        if (reply == null) {
            status = 404;
            reply = error("No such page");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject reply(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/app-api.php":
                return new JSONObject().put("Notice", state.getJSONArray("notices"));
            case "/config.php":
                return new JSONObject().put("country", state.getString("country"));
            case "/userLogin.php":
            case "/getuserdata.php":
            case "/link.php":
            case "/link2.php":
            case "/updratescor.php":
            case "/paymentrequest.php":
                break;
            default:
                return null;
        }
        JSONObject user = user(form.get("email"));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            return error("Wrong email or password");
        }
        switch (path) {
            case "/userLogin.php":
                return ok("Welcome " + user.getString("name"));
            case "/getuserdata.php":
                return ok("").put("name", user.getString("name")).put("email", user.getString("email"))
                        .put("emailid", user.getString("email")).put("poin", user.getInt("points"))
                        .put("User_Stat", user.getString("status")).put("refer_code", user.getString("refer_code"));
            case "/link.php":
                long wait = user.optLong("ads_wait_until") - System.currentTimeMillis();
                return ok("").put("poin", user.getInt("points"))
                        .put("watch_ads", wait <= 0 ? "Claim" : "Wait " + (wait / 60000 + 1) + " min");
            case "/link2.php":
                return ok("").put("bdt", money(user.getDouble("balance")));
            case "/updratescor.php":
                return addPoints(user, form.get("way"), form.get("points"));
            default:
                return redeem(user, form);
        }
    }

    private JSONObject addPoints(JSONObject user, String way, String points) throws JSONException {
        int had = user.getInt("points");
        if ("coinconvert".equals(way)) {
            user.put("points", 0).put("balance", user.getDouble("balance") + had * CONVERT_RATE);
            return ok(had + " points converted to " + money(had * CONVERT_RATE));
        }
        int added = (int) Double.parseDouble(points);
        user.put("points", had + added);
        user.getJSONArray("earnings").put(new JSONObject().put("way", way).put("points", added));
        if ("watch_adsc".equals(way)) {
            user.put("ads_wait_until", System.currentTimeMillis() + AD_WAIT_MILLIS);
        }
        return ok(added + " points added");
    }

    private JSONObject redeem(JSONObject user, Map<String, String> form) throws JSONException {
        double amount = Double.parseDouble(form.get("points"));
        double balance = user.getDouble("balance");
        if (balance < amount) {
            return error("Your balance " + money(balance) + " is less than " + money(amount));
        }
        user.put("balance", balance - amount);
        user.getJSONArray("payments").put(new JSONObject().put("method", form.get("method"))
                .put("account", form.get("paying_account")).put("amount", amount));
        return ok("Your " + form.get("method") + " request of " + money(amount) + " is received");
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("error", false).put("message", message);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", true).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
