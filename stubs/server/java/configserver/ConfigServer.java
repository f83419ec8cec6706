/*
 * Working replacement for the app's config server (ApiConfig endpoints): a plain HTTP server on
 * 127.0.0.1 that serves the data in stubs/server/data.json.
 *   POST api/queryConfigByKey (key)        the config stored under "config".key, code 200
 *   GET  api/vip/queryCloseSwitch (channel) the switch list stored under "switch".channel, code 200
 *   POST api/getPolicyInfo (umengid, ...)   {code, obj: {pageUrl}} for "policy".umengid
 *   GET  page/NAME                          the HTML stored under "page".NAME
 * Anything it does not hold gets code 404 in the JSON reply.
 */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the data file once at start and answers each request on a cached thread pool by merging
 * the query and form parameters and looking up one key in one of the data's tables. Every lookup
 * locks the shared data object and reads it live, so entries changed through data() reach later
 * requests. Replies are built from deep copies, so the stored data itself is left unchanged. An
 * API path called with the wrong method gets HTTP 405, and each exchange is closed in a finally
 * block even when sending fails.
 */
public class ConfigServer {

    public static final File DATA = new File(System.getProperty("user.dir"), "stubs/server/data.json");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;

    private ConfigServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) with the data file loaded. */
    public static ConfigServer start(int port) {
        try (Reader reader = Files.newBufferedReader(DATA.toPath(), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ConfigServer server = new ConfigServer(http, data);
            http.createContext("/", server::handle);
            http.setExecutor(server.executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The live data it serves. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            Map<String, String> params = params(ex);
            switch (path) {
                case "api/queryConfigByKey":
                    if (expect(ex, "POST")) json(ex, config(params.get("key")));
                    break;
                case "api/vip/queryCloseSwitch":
                    if (expect(ex, "GET")) json(ex, switches(params.get("channel")));
                    break;
                case "api/getPolicyInfo":
                    if (expect(ex, "POST")) json(ex, policy(params.get("umengid")));
                    break;
                default:
                    JsonElement page = path.startsWith("page/") && "GET".equals(method)
                            ? stored("page", path.substring(5)) : null;
                    if (page != null) {
                        send(ex, 200, "text/html; charset=utf-8", page.getAsString());
                    } else {
                        send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
                    }
            }
        } finally {
            ex.close();
        }
    }

    /** A stored entry may carry its own code (e.g. a server that says no); else it is 200. */
    private JsonObject config(String key) {
        JsonElement stored = stored("config", key);
        if (stored == null) return missing("config", key);
        JsonObject reply = stored.getAsJsonObject().deepCopy();
        if (!reply.has("code")) reply.addProperty("code", 200);
        return reply;
    }

    private JsonObject switches(String channel) {
        JsonElement stored = stored("switch", channel);
        if (stored == null) return missing("switch", channel);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("obj", stored.deepCopy());
        return reply;
    }

    private JsonObject policy(String umengid) {
        JsonElement stored = stored("policy", umengid);
        if (stored == null) return missing("policy", umengid);
        JsonObject obj = new JsonObject();
        obj.addProperty("pageUrl", stored.getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("obj", obj);
        return reply;
    }

    private JsonElement stored(String table, String key) {
        synchronized (data) {
            JsonObject entries = data.getAsJsonObject(table);
            return entries == null || key == null ? null : entries.get(key);
        }
    }

    private static JsonObject missing(String table, String key) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 404);
        reply.addProperty("msg", "no " + table + " for " + key);
        return reply;
    }

    /** Query parameters, then a form body's. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static boolean expect(HttpExchange ex, String method) throws IOException {
        if (method.equals(ex.getRequestMethod())) return true;
        send(ex, 405, "text/plain; charset=utf-8", "use " + method);
        return false;
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Manual run: java configserver.ConfigServer [port], default 8089. */
    public static void main(String[] args) {
        ConfigServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Config server at " + server.baseUrl() + " serving " + DATA);
    }
}
