// Stand-in for NetMoney's reward server (not reachable here): records users, credits coins per
// watched ad and serves the placard and redeem pages; see README.
// Alone: java -cp target/classes rewardserver.RewardServer [port]
package rewardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardServer {
    /** Coins a watched ad earns: type 1 a reward ad, type 2 an interstitial. */
    static final int REWARD_COINS = 500;
    static final int INTERSTITIAL_COINS = 100;
    /** A user may withdraw from this many coins; ten coins are worth a cent. */
    static final int WITHDRAW_COINS = 1000;

    private final HttpServer server;
    private final Map<String, Integer> coins = new ConcurrentHashMap<>();

    public RewardServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that Urls.SERVER_ADDRESS takes (the netmoney.server property). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("RewardServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        Map<String, String> form = parse(body, "&");
        String user = form.get("packageName") + "/" + form.get("userMark");
        switch (path) {
            case "/info":
                if (form.get("packageName") == null || form.get("userMark") == null) {
                    reply(exchange, "application/json", error(1, "packageName and userMark are required"));
                } else {
                    coins.putIfAbsent(user, 0);
                    reply(exchange, "application/json", "{\"error\":0,\"errorMsg\":\"\"}");
                }
                break;
            case "/award":
                Integer balance = coins.get(user);
                int earned = "1".equals(form.get("type")) ? REWARD_COINS : "2".equals(form.get("type")) ? INTERSTITIAL_COINS : -1;
                if (balance == null) {
                    reply(exchange, "application/json", error(2, "unknown user"));
                } else if (earned < 0) {
                    reply(exchange, "application/json", error(3, "unknown ad type"));
                } else {
                    int total = coins.merge(user, earned, Integer::sum);
                    reply(exchange, "application/json", "{\"error\":0,\"errorMsg\":\"\",\"integral\":" + total
                            + ",\"dollar\":" + total / 10 + ",\"enabled\":" + (total >= WITHDRAW_COINS) + "}");
                }
                break;
            case "/admin/public.html":
                reply(exchange, "text/html", "<html><body><h3>Notice</h3><p>Watch ads, earn coins, redeem them for cash.</p></body></html>");
                break;
            case "/admin/redeem.html":
                // The app joins the query's pairs with '?', so both separators are read.
                Map<String, String> query = parse(exchange.getRequestURI().getQuery(), "[?&]");
                Integer own = coins.get(query.get("package_name") + "/" + query.get("android_id"));
                reply(exchange, "text/html", "<html><body><p>Balance: " + (own == null ? 0 : own) + " coins</p>"
                        + "<button onclick=\"NetMoney.showReward('1','tx" + System.nanoTime() + "')\">Watch an ad</button>"
                        + "<p id=\"done\"></p><script>function rewardCallBack(adType, transId) {"
                        + " document.getElementById('done').innerText = 'Ad ' + transId + ' done'; }</script></body></html>");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
        }
    }

    private static String error(int code, String message) {
        return "{\"error\":" + code + ",\"errorMsg\":\"" + message + "\"}";
    }

    private static Map<String, String> parse(String text, String separator) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RewardServer server = new RewardServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("RewardServer: listening at " + server.url());
    }
}
