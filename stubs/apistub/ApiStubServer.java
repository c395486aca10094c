// Stand-in for the app's own API server (AppConfig.BASE_URL), which can't be had here.
// A plain JDK HttpServer on 127.0.0.1 that answers each endpoint the app calls with
// {state, message, data} (HTTP 200), doing the work on in-memory tables seeded from
// apistub/data.json. Run on its own: java -cp <classes> apistub.ApiStubServer [port];
// tests start it in process on a free port with ApiStubServer.start(0).
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStubServer {

    /** One endpoint: the JSON body (or {} ) and the query parameters in, the "data" out. */
    public interface Endpoint {
        Object handle(JsonObject body, Map<String, String> query) throws ApiError;
    }

    /** An endpoint of another service (e.g. the geocoder) whose answer is sent as it is, without the envelope. */
    public interface RawEndpoint extends Endpoint {
    }

    /** A business failure: answered as {state, message} with HTTP 200, as the real server does. */
    public static class ApiError extends Exception {
        final int state;

        public ApiError(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final StubState state;
    private HttpServer server;

    public ApiStubServer(StubState state) {
        this.state = state;
        CommonEndpoints.register(this);
        MineEndpoints.register(this);
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        OrderEndpoints.register(this);
        PayEndpoints.register(this);
    }

    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer s = new ApiStubServer(StubState.seeded());
        s.listen(port);
        return s;
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public StubState state() {
        return state;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Base URL for the app's setting (twelvestreet.baseUrl), ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        String text = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            body = formFields(text, type.substring(type.indexOf("boundary=") + 9));
        } else if (!text.trim().isEmpty()) {
            JsonElement parsed = new JsonParser().parse(text);
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, "{\"state\":404,\"message\":\"no such endpoint: " + path + "\"}");
            return;
        }
        try {
            Object data;
            synchronized (state) {
                data = endpoint.handle(body, query);
            }
            if (endpoint instanceof RawEndpoint) {
                send(exchange, 200, gson.toJson(data));
                return;
            }
            envelope.put("state", 200);
            envelope.put("message", "成功");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("state", e.state);
            envelope.put("message", e.getMessage());
        } catch (RuntimeException e) {
            envelope.put("state", 500);
            envelope.put("message", "参数错误: " + e.getMessage());
        }
        send(exchange, 200, gson.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A multipart form's fields: each text part's value, or a file part's file name. */
    private static JsonObject formFields(String text, String boundary) {
        JsonObject fields = new JsonObject();
        Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = disposition.matcher(part);
            if (end > 0 && name.find() && name.start() < end) {
                fields.addProperty(name.group(1), name.group(3) != null ? name.group(3) : part.substring(end + 4, part.length() - 2));
            }
        }
        return fields;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("API stand-in listening on " + s.baseUrl());
    }
}
