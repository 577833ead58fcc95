// Stand-in for the app's backend (https://www.backend.example/index/Api/...), serving only the two calls
// the screens reach: broatcast_info (Api.playDetail) and get_collect_broatcasts (Api.collectData).
// It answers from broadcasts.json in the envelope Request reads, on 127.0.0.1.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private static final int PER_PAGE = 10;

    private final HttpServer server;
    private final JsonObject data;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static BackendServer start() throws IOException {
        JsonObject data;
        try (InputStream in = BackendServer.class.getResourceAsStream("broadcasts.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BackendServer backend = new BackendServer(server, data);
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(readBody(exchange.getRequestBody())));
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/index/Api/broatcast_info")) {
            JsonObject broadcast = find(params.get("broatcast_id"));
            send(exchange, 200, broadcast == null ? error(0, "课程不存在") : ok(broadcast));
        } else if (path.equals("/index/Api/get_collect_broatcasts")) {
            String token = exchange.getRequestHeaders().getFirst("token");
            int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
            send(exchange, 200, token == null || token.isEmpty() ? error(401, "登录已失效，请重新登录") : ok(collectPage(page)));
        } else {
            send(exchange, 404, error(0, "接口不存在"));
        }
    }

    private JsonObject find(String id) {
        for (JsonElement element : data.getAsJsonArray("broadcasts")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject collectPage(int page) {
        JsonArray collected = data.getAsJsonArray("collected");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i >= 0 && i < collected.size() && i < page * PER_PAGE; i++) {
            JsonObject broadcast = find(collected.get(i).getAsString());
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "info", "pic"}) item.add(key, broadcast.get(key));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_page", page);
        result.addProperty("per_page", PER_PAGE);
        result.addProperty("total", collected.size());
        result.add("data", list);
        return result;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject envelope = error(200, "ok");
        envelope.add("data", payload);
        return envelope;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
