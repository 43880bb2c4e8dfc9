/*
 * Stand-in for the BAMS company servers (PHP and Node), not the real server. It listens on
 * 127.0.0.1 on the ports its config names and answers the endpoints the app calls, from the seed
 * data and what the app uploads. Its licence check and licence-keyed domain lookup always refuse.
 *
 *   mvn -q -f stubs/server/pom.xml compile exec:java      (config: stubs/server/config.json)
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    final Db db;
    final String host;
    final String webPath;
    /** Purpose (other, download, ..., php) to the port really bound. */
    final Map<String, Integer> ports = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final NodeApi node;
    private final PhpApi php;

    private StandInServer(JsonObject config, Path dir) throws IOException {
        host = Db.s(config, "host").isEmpty() ? "127.0.0.1" : Db.s(config, "host");
        webPath = Db.s(config, "webPath");
        String store = Db.s(config, "store");
        db = new Db(dir.resolve(Db.s(config, "seed")), store.isEmpty() ? null : dir.resolve(store));
        node = new NodeApi(this);
        php = new PhpApi(this);
        Map<Integer, HttpServer> byPort = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("ports").entrySet()) {
            int wanted = e.getValue().getAsInt();
            HttpServer server = wanted == 0 ? null : byPort.get(wanted);
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(host, wanted), 0);
                server.createContext("/", this::handle);
                server.start();
                servers.add(server);
                byPort.put(server.getAddress().getPort(), server);
            }
            ports.put(e.getKey(), server.getAddress().getPort());
        }
    }

    /** Starts the servers of a config file (paths in it are relative to its folder). */
    public static StandInServer start(Path config) throws IOException {
        JsonObject json = Db.GSON.fromJson(Files.readString(config, StandardCharsets.UTF_8), JsonObject.class);
        return new StandInServer(json, config.toAbsolutePath().getParent());
    }

    public int port(String purpose) {
        return ports.get(purpose);
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(Path.of(args.length > 0 ? args[0] : "config.json"));
        System.out.println("stand-in server on " + server.host + ", ports " + server.ports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int code = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : Db.GSON.fromJson(text, JsonObject.class);
            if (text.isBlank()) query.forEach(body::addProperty);  // a page the app opens by link
            String name = path.substring(path.lastIndexOf('/') + 1);
            Object answer = path.endsWith(".php") ? php.handle(name, query.getOrDefault("cmd", ""), body)
                    : path.contains("/api/") ? node.handle(name, body) : null;
            if (answer == null) {
                code = 404;
                reply = "{\"status\":\"0\",\"msg\":\"unknown endpoint " + path + "\"}";
            } else {
                reply = answer instanceof String ? (String) answer : Db.GSON.toJson(answer);
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = "{\"status\":\"0\",\"msg\":\"" + e.toString().replace("\"", "'") + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user of a request, when its licence and username are both known. */
    JsonObject user(JsonObject body) {
        JsonObject user = db.find("users", "username", Db.s(body, "username"));
        return user != null && licensed(body) ? user : null;
    }

    boolean licensed(JsonObject body) {
        return db.find("licenses", "license", Db.s(body, "license")) != null;
    }
}
