package com.obrivik.engineeringimage.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubserver.DocumentServer;
import stubserver.UpdateServer;

/**
 * Runs the server stand-ins once per test JVM, on a copy of stubs/data/dms.json that a test may
 * edit (reset() puts the original back), and waits for the app's background work.
 */
public final class Stubs {
    public static final File DATA = new File("target/stub-data/dms.json");
    public static final File UPLOADS = new File("target/stub-data/uploads");

    private static DocumentServer documentServer;
    private static UpdateServer updateServer;

    private Stubs() {
    }

    /** Starts the servers if this JVM has none yet, restores the data file and empties the uploads. */
    public static void reset() throws Exception {
        DATA.getParentFile().mkdirs();
        if (UPLOADS.exists()) {
            try (Stream<Path> paths = Files.walk(UPLOADS.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        UPLOADS.mkdirs();
        Files.copy(new File(System.getProperty("stubs.data")).toPath(), DATA.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (documentServer == null) {
            documentServer = DocumentServer.start(9013, DATA, UPLOADS);
        }
        if (updateServer == null) {
            updateServer = UpdateServer.start(80, DATA, new File(System.getProperty("stubs.apk")));
        }
    }

    /** Makes the document server unreachable until the next reset(). */
    public static void stopDocumentServer() {
        documentServer.stop();
        documentServer = null;
    }

    /** Logs in at the document server and keeps the account and token as the app does. */
    public static void loginAs(String account) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://dms.example:9013/dmsapi/WSMobile.ashx?action=Login")
                .post(new FormBody.Builder().add("account", account).add("password", "123456").build())
                .build()).execute().body().string();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(context, "SAVE_LOGIN", account);
        SharedPreferencesUtils.put(context, "SAVE_TOKEN", new JSONObject(body).getString("token"));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
