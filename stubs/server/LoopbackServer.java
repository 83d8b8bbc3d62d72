package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the pay server (https://gamepay.example/) and the SDK server (ConstantUtil.SDK_URL),
 * for the tests and the example. It listens on 127.0.0.1:443 (TLS, with the key and certificate that
 * the build makes and the tests trust) and 127.0.0.1:80; the build's hosts file points both names at
 * it. It lists the pay channels that a test sets (four by default) and keeps its own order table: an
 * order stays unpaid unless a test's own call pays it (pay) or gives the platform-coin balance that
 * pays it (setBalance). Every request is kept.
 */
public class LoopbackServer {

    private static HttpServer server;
    private static final Map<String, Float> orders = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> paid = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private static float balance;
    public static final String[][] PAY_CHANNELS = {{"pfcoin", "平台币支付"}, {"wxqr", "微信扫码支付"}, {"aliqr", "支付宝扫码支付"}, {"wxh5", "微信支付"}};
    private static String[][] payChannels = PAY_CHANNELS;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        tls.createContext("/", LoopbackServer::handle);
        tls.start();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", LoopbackServer::handle);
        server.start();
    }

    public static void setBalance(float coins) {
        balance = coins;
    }

    public static void setPayChannels(String[]... channels) {
        payChannels = channels;
    }

    public static void pay(String orderId) {
        paid.put(orderId, true);
    }

    public static List<Map<String, String>> getRequests() {
        return requests;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        requests.add(params);
        String body;
        try {
            body = answer(params);
        } catch (Exception e) {
            body = "{\"state\":0,\"message\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Only pay.order, pay.pay and pay.check are answered from state here. Every other method,
     * redpacket.upload and the statistics events included, gets just {"state":1}, and a missing
     * method reads as "null".
     */
    private static String answer(Map<String, String> params) throws Exception {
        String method = String.valueOf(params.get("method"));
        String orderId = params.get("order_id");
        JSONObject result = new JSONObject().put("state", 1);
        if (method.equals("pay.order")) {
            orderId = "order" + (orders.size() + 1);
            orders.put(orderId, Float.parseFloat(params.get("price")));
            JSONArray channels = new JSONArray();
            for (String[] channel : payChannels) channels.put(new JSONObject().put("pay", channel[0]).put("name", channel[1]));
            result.put("data", new JSONObject().put("orderId", orderId)
                    .put("platcoin", String.valueOf((int) balance)).put("payChannel", channels));
        } else if (method.equals("pay.pay") || method.equals("pay.check")) {
            Float price = orderId == null ? null : orders.get(orderId);
            if (price == null) return result.put("state", 0).put("message", "订单不存在").toString();
            if (method.equals("pay.check")) {
                result.put("data", new JSONArray().put(new JSONObject().put("status", paid.containsKey(orderId) ? 1 : 0)));
            } else if ("pfcoin".equals(params.get("pay_channel"))) {
                if (balance < price) return result.put("state", 0).put("message", "平台币余额不足").toString();
                balance -= price;
                pay(orderId);
            } else if (params.get("pay_channel").endsWith("qr")) {
                result.put("data", new JSONObject().put("code_url", "qrcode://" + params.get("pay_channel") + "/" + orderId));
            } else {
                return "<html><body>订单 " + orderId + " <a href=\"weixin://wap/pay?prepayid=" + orderId
                        + "\">去支付</a> <button onclick=\"androidPayJSPlug.backGame()\">返回游戏</button></body></html>";
            }
        }
        return result.toString();
    }
}
