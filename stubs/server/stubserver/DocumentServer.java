/*
 * Stand-in for the document server http://dms.example:9013/dmsapi/WSMobile.ashx: Login, GetItems
 * (levels 4, 0 and 2), GetDics, Feedback and the chunked UploadFile, answered from the users, items
 * and dictionary of the data file and from the files received in the upload folder.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DocumentServer {
    /** Depth of an item below the user's sections: 0 section, 1 site type, 2 site, 6 component. */
    private static final int SITE_TYPE = 1, SITE = 2, COMPONENT = 6;

    private final HttpServer server;
    private final File dataFile;
    private final File uploadDir;
    /** token -> account, one per successful login. */
    private final Map<String, String> tokens = new HashMap<>();

    private DocumentServer(HttpServer server, File dataFile, File uploadDir) {
        this.server = server;
        this.dataFile = dataFile;
        this.uploadDir = uploadDir;
    }

    /**
     * Binds 127.0.0.1:port. The data file is read again on every request; received files go to
     * uploadDir/itemid/filename with the jsonparms in filename.json beside them.
     */
    public static DocumentServer start(int port, File dataFile, File uploadDir) throws IOException {
        uploadDir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final DocumentServer documentServer = new DocumentServer(server, dataFile, uploadDir);
        server.createContext("/dmsapi/WSMobile.ashx", exchange -> {
            try {
                documentServer.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        });
        server.start();
        return documentServer;
    }

    public void stop() {
        server.stop(0);
    }

    public File uploadDir() {
        return uploadDir;
    }

    private void handle(HttpExchange exchange) throws Exception {
        Map<String, String> form = StubServers.params(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        String action = exchange.getRequestURI().getPath().endsWith("/UploadFile") ? "UploadFile"
                : StubServers.params(exchange.getRequestURI().getRawQuery()).get("action");
        JSONObject data = StubServers.read(dataFile);
        String account = tokens.get(form.get("token"));
        JSONObject answer;
        if ("Login".equals(action)) {
            answer = login(data, form);
        } else if (account == null) {
            // the upload's answer carries Result as a string, FileUpload reads it with getString
            answer = new JSONObject().put("Result", "UploadFile".equals(action) ? "1000" : 1000);
        } else if ("GetItems".equals(action)) {
            answer = getItems(data, account, form);
        } else if ("GetDics".equals(action)) {
            answer = new JSONObject().put("Result", 0).put("datas", data.getJSONArray("dictionary"));
        } else if ("UploadFile".equals(action)) {
            answer = upload(form);
        } else if ("Feedback".equals(action)) {
            Files.write(new File(uploadDir, "feedback.txt").toPath(), (account + "\t" + form.get("content") + "\n").getBytes(UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            answer = new JSONObject().put("Result", 0);
        } else {
            answer = null;
        }
        StubServers.sendJson(exchange, answer);
    }

    private JSONObject login(JSONObject data, Map<String, String> form) throws Exception {
        JSONObject user = user(data, form.get("account"));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            return new JSONObject().put("Result", 1).put("message", "用户名或密码错误！");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, form.get("account"));
        return new JSONObject().put("Result", 0).put("token", token);
    }

    private static JSONObject user(JSONObject data, String account) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("account").equals(account)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject getItems(JSONObject data, String account, Map<String, String> form) throws Exception {
        // the user's sections, in the order the user record lists them
        JSONArray ids = user(data, account).getJSONArray("sections");
        JSONArray sections = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            int[] depth = new int[1];
            sections.put(find(data.getJSONArray("sections"), ids.getString(i), 0, depth));
        }

        JSONArray datas = new JSONArray();
        JSONObject answer = new JSONObject().put("Result", 0).put("datas", datas);
        String level = form.get("level");
        if ("4".equals(level)) {
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                datas.put(new JSONObject().put("itemid", section.getString("itemid"))
                        .put("itemname", section.getString("itemname")).put("rootid", section.getString("rootid")));
            }
            return answer;
        }
        int[] depth = new int[1];
        JSONObject item = find(sections, form.get("itemid"), 0, depth);
        if ("0".equals(level)) {
            // a site type lists its sites; a section (or an item not found) lists its site types
            boolean siteType = item != null && depth[0] == SITE_TYPE;
            answer.put("data", new JSONObject().put("typecode", siteType ? "0502" : "0501")
                    .put("itemname", item == null ? "" : item.getString("itemname")));
            if (item != null && depth[0] <= SITE_TYPE) {
                JSONArray children = children(item);
                for (int i = 0; i < children.length(); i++) {
                    JSONObject child = children.getJSONObject(i);
                    JSONObject row = new JSONObject().put("itemid", child.getString("itemid"))
                            .put("itemname", child.getString("itemname")).put("summary", summary(count(child)));
                    if (!siteType) {
                        row.put("rootid", child.getString("rootid"));
                    }
                    datas.put(row);
                }
            }
        } else if ("2".equals(level) && item != null && depth[0] == SITE) {
            JSONArray parts = children(item);
            for (int i = 0; i < parts.length(); i++) {
                datas.put(tree(parts.getJSONObject(i), SITE + 1));
            }
        }
        return answer;
    }

    /** The item and its children down to the components, as NetWorkData.parseBBS reads them. */
    private JSONObject tree(JSONObject item, int depth) throws Exception {
        int[] counts = count(item);
        JSONObject node = new JSONObject().put("itemid", item.getString("itemid")).put("itemname", item.getString("itemname"))
                .put("rootid", item.getString("rootid")).put("summary", summary(counts));
        if (depth == COMPONENT) {
            return node.put("haveitem", counts[0] + counts[1] > 0 ? "1" : "0");
        }
        JSONArray children = children(item);
        JSONArray nodes = new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            nodes.put(tree(children.getJSONObject(i), depth + 1));
        }
        return node.put("children", nodes);
    }

    /** Finds the item with this id among items and below them; depth[0] gets its depth. */
    private static JSONObject find(JSONArray items, String id, int level, int[] depth) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("itemid").equals(id)) {
                depth[0] = level;
                return item;
            }
            JSONObject found = find(children(item), id, level + 1, depth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONArray children(JSONObject item) throws Exception {
        JSONArray children = item.optJSONArray("children");
        return children == null ? new JSONArray() : children;
    }

    /** Photos (.jpg) and videos (.mp4) fully received for the item and every item below it. */
    private int[] count(JSONObject item) throws Exception {
        int[] counts = new int[2];
        File[] files = new File(uploadDir, item.getString("itemid")).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg")) {
                    counts[0]++;
                } else if (name.endsWith(".mp4")) {
                    counts[1]++;
                }
            }
        }
        JSONArray children = children(item);
        for (int i = 0; i < children.length(); i++) {
            int[] below = count(children.getJSONObject(i));
            counts[0] += below[0];
            counts[1] += below[1];
        }
        return counts;
    }

    private static JSONArray summary(int[] counts) throws Exception {
        return new JSONArray().put(new JSONObject().put("code", "01").put("total", counts[0] + ""))
                .put(new JSONObject().put("code", "02").put("total", counts[1] + ""));
    }

    /**
     * Appends one chunk to filename.part; a chunk that does not start where the received bytes end
     * is refused. At filelength the file gets its name and the jsonparms are kept beside it.
     */
    private JSONObject upload(Map<String, String> form) throws Exception {
        File dir = new File(uploadDir, form.get("itemid"));
        dir.mkdirs();
        String filename = form.get("filename");
        File part = new File(dir, filename + ".part");
        if (Long.parseLong(form.get("offset")) != part.length()) {
            return new JSONObject().put("Result", "1");
        }
        try (FileOutputStream out = new FileOutputStream(part, true)) {
            out.write(Base64.getMimeDecoder().decode(form.get("strbytes")));
        }
        if (part.length() >= Long.parseLong(form.get("filelength"))) {
            Files.move(part.toPath(), new File(dir, filename).toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.write(new File(dir, filename + ".json").toPath(), String.valueOf(form.get("jsonparms")).getBytes(UTF_8));
        }
        return new JSONObject().put("Result", "0");
    }
}
