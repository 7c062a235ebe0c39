/*
 * Starts the stand-ins for the document server (dms.example:9013) and the update server
 * (www.updates.example:80) on 127.0.0.1 with stubs/data/dms.json, for manual use from the project's
 * root. Also holds the small HTTP helpers both stand-ins use.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServers {

    public static void main(String[] args) throws Exception {
        File data = new File("stubs/data/dms.json");
        File uploads = Files.createTempDirectory("dms-uploads").toFile();
        DocumentServer.start(9013, data, uploads);
        UpdateServer.start(80, data, new File("target/resources.ap_"));
        System.out.println("document server on 127.0.0.1:9013 (uploads in " + uploads + "), update server on 127.0.0.1:80");
        Thread.currentThread().join();
    }

    /** Decodes a query string or url-encoded form body into its fields. */
    static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            }
        }
        return map;
    }

    static JSONObject read(File file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), UTF_8));
    }

    /** Sends body with its length; status 404 and an empty body when body is null. */
    static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static void sendJson(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, answer == null ? null : answer.toString().getBytes(UTF_8), "application/json; charset=utf-8");
    }
}
