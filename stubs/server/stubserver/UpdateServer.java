/*
 * Stand-in for the update server http://www.updates.example that UpdateServices asks for the latest
 * version (gateway/inter/inter!getAppInfo.action) and downloads the APK from. It answers from the
 * "update" record of the data file and serves the given APK file under that record's apkName.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateServer {
    /** The app's id at the update server, as UpdateServices sends it. */
    private static final String APP_ID = "82";

    private final HttpServer server;

    private UpdateServer(HttpServer server) {
        this.server = server;
    }

    /** Binds 127.0.0.1:port; the data file is read again on every request. */
    public static UpdateServer start(int port, final File dataFile, final File apkFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataFile, apkFile);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        });
        server.start();
        return new UpdateServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange, File dataFile, File apkFile) throws Exception {
        JSONObject update = StubServers.read(dataFile).getJSONObject("update");
        String apkName = update.getString("apkName");
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/gateway/inter/inter!getAppInfo.action")) {
            JSONObject answer = new JSONObject();
            if (APP_ID.equals(StubServers.params(exchange.getRequestURI().getRawQuery()).get("appId"))) {
                update.put("appUrl", "http://www.updates.example/" + apkName);
                answer.put("status", "0").put("data", new JSONObject().put("list", new JSONArray().put(update)));
            } else {
                answer.put("status", "1");
            }
            StubServers.sendJson(exchange, answer);
        } else if (path.equals("/" + apkName) && apkFile.isFile()) {
            StubServers.send(exchange, Files.readAllBytes(apkFile.toPath()), "application/vnd.android.package-archive");
        } else {
            StubServers.send(exchange, null, null);
        }
    }
}
