/*
 * Exercises the RetrofitUtils, WidgetUtils and ResHelper helpers from inside a Robolectric test
 * and prints each result. run starts a DocumentServer on a copy of the stub data and keeps it
 * running only for the Retrofit calls, then builds one blank Activity that the widget and resource
 * parts share. Retrofit answers reach the Answer objects through the main looper, so await keeps
 * idling that looper while it polls the callback's field. Dialogs, toasts and the snackbar are
 * read back through Robolectric shadows or view lookups rather than through the helpers
 * themselves.
 */
package com.valnevex.util.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.squareup.moshi.Json;
import com.valnevex.util.ResHelper;
import com.valnevex.util.RetrofitUtils;
import com.valnevex.util.WidgetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import stubserver.DocumentServer;

/**
 * Example of the helper library com.valnevex.util: calls its helpers, as a caller would, and
 * prints what came back. Run with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    private static final String BASE_URL = "http://dms.example:9013/dmsapi/";

    /** The document server's login, as a Retrofit interface. */
    public interface DmsApi {
        /**
         * The action stays in the query string while account and password go in the form-encoded
         * POST body.
         */
        @FormUrlEncoded
        @POST("WSMobile.ashx?action=Login")
        Call<LoginResult> login(@Field("account") String account, @Field("password") String password);
    }

    /** The login answer, read by the Moshi converter. */
    public static class LoginResult {
        @Json(name = "Result") public int result;
        public String token;
        public String message;
    }

    /** Keeps what a callback received. */
    static class Answer implements Callback<LoginResult> {
        /**
         * Stays null until one callback fires, and await polls it. volatile makes a write from
         * another thread visible to that poll.
         */
        volatile String text;

        @Override
        public void onResponse(Response<LoginResult> response, Retrofit retrofit) {
            // A field the server left out prints as 0 or null.
            LoginResult body = response.body();
            text = "Result=" + body.result + " token=" + body.token + " message=" + body.message;
        }

        @Override
        public void onFailure(Throwable t) {
            // The Throwable's toString is what gets printed, for example for a cancelled call.
            text = "onFailure: " + t;
        }
    }

    @Test
    public void run() throws Exception {
        // The server is given a temp copy, so whatever it does to its data file leaves the
        // stubs.data original unchanged.
        File data = Files.createTempFile("dms", ".json").toFile();
        // REPLACE_EXISTING is needed because createTempFile has already created the empty target,
        // and without it Files.copy would throw FileAlreadyExistsException.
        Files.copy(new File(System.getProperty("stubs.data")).toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        DocumentServer dms = DocumentServer.start(9013, data, Files.createTempDirectory("dms").toFile());
        // The finally block stops the server even if a call throws. The widget and resource parts
        // below run after it has stopped and never touch the network.
        try {
            retrofitUtils();
        } finally {
            dms.stop();
        }
        // setup drives the activity through create, start and resume until it is visible, so it
        // has a window for dialogs, the snackbar and setContentView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        widgetUtils(activity);
        resHelper(activity);
    }

    private static void retrofitUtils() throws Exception {
        System.out.println("== RetrofitUtils");
        DmsApi api = RetrofitUtils.createApi(BASE_URL, DmsApi.class);
        Answer sent = new Answer();
        RetrofitUtils.enqueue(api.login("zhangsan", "123456"), sent);
        // If no callback fires within await's ten seconds, the next line prints null.
        await(() -> sent.text != null);
        System.out.println("enqueue login(zhangsan, 123456): " + sent.text);

        Answer cancelled = new Answer();
        // The call is cancelled right after enqueue, before the looper has run. The printed line
        // shows which callback the cancelled call still reaches.
        Call<LoginResult> call = RetrofitUtils.enqueue(api.login("lisi", "123456"), cancelled);
        RetrofitUtils.cancel(call);
        await(() -> cancelled.text != null);
        System.out.println("enqueue login(lisi, 123456), then cancel: " + cancelled.text);

        // Compares references, so this prints true only when both calls return the same object for
        // the same base URL.
        System.out.println("getRetrofitInstance twice, same instance: "
                + (RetrofitUtils.getRetrofitInstance(BASE_URL) == RetrofitUtils.getRetrofitInstance(BASE_URL)));
    }

    private static void widgetUtils(Activity activity) throws Exception {
        System.out.println("== WidgetUtils");
        // String concatenation runs the two calls left to right with nothing in between, so the
        // second result is for an immediate repeat.
        System.out.println("isFastClick twice: " + WidgetUtils.isFastClick() + ", " + WidgetUtils.isFastClick());

        Thread.sleep(500); // past the last accepted click
        // A one-element array lets the anonymous listener change the count, because captured
        // locals must be effectively final.
        int[] clicks = new int[1];
        View button = new View(activity);
        button.setOnClickListener(new WidgetUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                clicks[0]++;
            }
        });
        // Two clicks in immediate succession; the count printed below shows how many reached
        // onSingleClick.
        button.performClick();
        button.performClick();
        System.out.println("OnSingleClickListener, two quick clicks: onSingleClick ran " + clicks[0] + " time(s)");

        WidgetUtils.showSpotsDialog(activity, R.string.app_name);
        // getLatestDialog returns the dialog the helper just showed, because the helper's return
        // value is not used.
        Dialog spots = ShadowDialog.getLatestDialog();
        TextView title = spots.findViewById(dmax.dialog.R.id.dmax_spots_title);
        System.out.println("showSpotsDialog: " + spots.getClass().getSimpleName() + " showing=" + spots.isShowing()
                + " text=" + title.getText());
        // The same dialog object is kept, so isShowing after the hide tells whether this
        // particular dialog was dismissed.
        WidgetUtils.hideSpotsDialog();
        System.out.println("hideSpotsDialog: showing=" + spots.isShowing());

        WidgetUtils.showSpotsProgressDialog(activity, R.string.app_name);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress is set on the dialog that showSpotsProgressDialog created, then read back
        // from the ProgressBar found in that dialog's decor view.
        WidgetUtils.setSpotsProgress(40);
        ProgressBar bar = findProgressBar(progress.getWindow().getDecorView());
        System.out.println("showSpotsProgressDialog, setSpotsProgress(40): " + progress.getClass().getSimpleName()
                + " showing=" + progress.isShowing() + " progress=" + bar.getProgress());
        WidgetUtils.hideSpotsProgressDialog();
        System.out.println("hideSpotsProgressDialog: showing=" + progress.isShowing());

        WidgetUtils.showToast(activity, "已保存");
        // ShadowToast records the latest toast's text, so no visible toast is needed.
        System.out.println("showToast: " + ShadowToast.getTextOfLatestToast());

        WidgetUtils.showSnackBar(activity, "网络已断开");
        // Runs work queued on the main looper before the snackbar's message view is looked up in
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackMessage);
        System.out.println("showSnackBar: " + snack.getText() + " shown=" + snack.isShown());

        View box = new View(activity);
        // Gives a 100x50 view with a 10 px left margin and a 20 px top margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        params.setMargins(10, 20, 0, 0);
        activity.setContentView(box, params);
        // Lets the pending layout run, so getLocationOnScreen reports the position after the
        // margins are applied.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        box.getLocationOnScreen(at);
        // The inside point is the box centre, 50 and 25 px from its corner. The outside point is
        // 150 px right of the left edge, past the 100 px width. With the box at (10,20), this
        // gives (60,45) inside and (160,45) outside.
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 25, 0);
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 150, at[1] + 25, 0);
        System.out.println("inRangeOfView, 100x50 view at (" + at[0] + "," + at[1] + ") on screen: ("
                + inside.getX() + "," + inside.getY() + ") " + WidgetUtils.inRangeOfView(box, inside)
                + ", (" + outside.getX() + "," + outside.getY() + ") " + WidgetUtils.inRangeOfView(box, outside));
    }

    private static void resHelper(Activity activity) throws Exception {
        System.out.println("== ResHelper");
        // The id looked up by name is printed next to the generated R.id.et_account so the two
        // values can be compared.
        System.out.println("getIdByName(et_account): " + ResHelper.getIdByName(activity, "et_account")
                + " (R.id.et_account=" + R.id.et_account + ")");
        System.out.println("getStringByName(app_name): " + ResHelper.getStringByName(activity, "app_name"));

        // The JSON has no message key, so fromData.message stays null.
        LoginResult fromData = ResHelper.loadDataJson("{\"Result\":0,\"token\":\"abc\"}", LoginResult.class);
        System.out.println("loadDataJson: Result=" + fromData.result + " token=" + fromData.token);
        File file = Files.createTempFile("login", ".json").toFile();
        // The text is written as UTF-8 bytes so the Chinese message reaches loadFileJson intact.
        Files.write(file.toPath(), "{\"Result\":1,\"message\":\"用户名或密码错误！\"}".getBytes(StandardCharsets.UTF_8));
        LoginResult fromFile = ResHelper.loadFileJson(activity, file.getPath(), LoginResult.class);
        System.out.println("loadFileJson: Result=" + fromFile.result + " message=" + fromFile.message);

        int theme = ResHelper.selectDefaultTheme(activity);
        // getResourceName turns the returned theme id into its package:type/name form.
        System.out.println("selectDefaultTheme: " + activity.getResources().getResourceName(theme));

        // The resources are built from the file named by the stubs.apk property, and app_name is
        // then read through them.
        Resources apkRes = ResHelper.getRes(activity.getResources(), System.getProperty("stubs.apk"));
        System.out.println("getRes(target/resources.ap_): app_name=" + apkRes.getString(R.string.app_name));
        // Compares references to check whether setResources put this exact Resources object into
        // the base context.
        System.out.println("setResources: " + ResHelper.setResources(activity, apkRes)
                + ", base context holds it: " + (activity.getBaseContext().getResources() == apkRes));
    }

    /**
     * Searches depth first and returns the first ProgressBar it meets, or null if the tree has
     * none.
     */
    private static ProgressBar findProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar bar = findProgressBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (where Retrofit hands its callbacks) until done, for at most ten seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds from now. On timeout await returns quietly and leaves the
        // caller to print whatever the field still holds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs every task already queued on the main looper, including callbacks Retrofit
            // delivered. The 20 ms sleep gives the network thread time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
