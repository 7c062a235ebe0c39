/*
 * Robolectric tests for MainActivity, the section and site screen reached after login, run against
 * the stub server reset before each test. openMain logs in with a given account and builds
 * MainActivity from the intent login starts. shown flattens the expandable site list into text
 * such as "group[child, child]" so one assertion covers the whole list. Account zhangsan has one
 * section shown at once, while lisi gets a section picker dialog, read through picker. Server data
 * is changed mid-test by editing the Stubs.DATA JSON file, and photo and video counts come from
 * files written under Stubs.UPLOADS.
 */
package com.obrivik.engineeringimage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obrivik.engineeringimage.fragment.PhotoFragment;
import com.obrivik.engineeringimage.fragment.VideoFragment;
import com.obrivik.engineeringimage.testsupport.Stubs;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected text for the first section's sites, before and after addBridge adds 洛河大桥.
     */
    private static final String SECTION_101 = "桥梁工点[黄河特大桥, 渭河大桥] 隧道工点[秦岭隧道]";
    private static final String SECTION_101_REFRESHED = "桥梁工点[黄河特大桥, 渭河大桥, 洛河大桥] 隧道工点[秦岭隧道]";

    @Before
    public void setUp() throws Exception {
        Stubs.reset();
    }

    @Test
    public void oneSectionShowsItsSitesAtOnceWithCounts() throws Exception {
        // Counts show as (photos/videos): a.jpg in 701 gives 黄河特大桥 (1/0), b.jpg and c.mp4 in 302
        // give 渭河大桥 (1/1), and the bridge group sums them to (2/1); labels without files get no
        // count.
        write("701/a.jpg");
        write("302/b.jpg");
        write("302/c.mp4");
        MainActivity main = openMain("zhangsan");
        assertEquals("一标段", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // With only one section the title image is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_titleimg).getVisibility());
        assertEquals("桥梁工点 (2/1)[黄河特大桥 (1/0), 渭河大桥 (1/1)] 隧道工点[秦岭隧道]", shown(main));
    }

    @Test
    public void severalSectionsOpenThePickerAndAPickListsThatSection() throws Exception {
        MainActivity main = openMain("lisi");
        RecyclerView picker = picker();
        assertEquals(2, picker.getAdapter().getItemCount());
        // Picker row 1 is the second section, 二标段.
        assertEquals("二标段", ((TextView) picker.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_recy)).getText().toString());
        picker.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Loading the picked section is asynchronous, so the test waits for the list to fill.
        Stubs.await(() -> !shown(main).isEmpty());
        assertEquals("二标段", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("桥梁工点[汉江大桥]", shown(main));
    }

    @Test
    public void noSectionGivesTheUserErrorToast() throws Exception {
        // Built without a login first, the screen has no user data, so it shows an error toast and
        // an empty or hidden list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("用户信息错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(main));
    }

    @Test
    public void refreshShowsNewSitesFromTheServer() throws Exception {
        MainActivity main = openMain("lisi");
        pick(0);
        Stubs.await(() -> !shown(main).isEmpty());
        assertEquals(SECTION_101, shown(main));
        // Changes only the server data; the shown list keeps the old sites until a refresh.
        addBridge();

        main.findViewById(R.id.iv_right).performClick();
        Stubs.await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // With several sections the refreshed sites appear only after picking the section again.
        pick(0);
        Stubs.await(() -> shown(main).contains("洛河大桥"));
        assertEquals(SECTION_101_REFRESHED, shown(main));
    }

    @Test
    public void refreshOfTheOnlySectionRedrawsItsSites() throws Exception {
        MainActivity main = openMain("zhangsan");
        addBridge();
        main.findViewById(R.id.iv_right).performClick();
        Stubs.await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // With a single section the refreshed sites are drawn without any pick.
        assertEquals(SECTION_101_REFRESHED, shown(main));
    }

    @Test
    public void refreshRefusedOrWithoutServerGivesTheNetworkErrorToast() throws Exception {
        MainActivity main = openMain("zhangsan");
        // Replacing the saved token makes the refresh be refused; the progress dialog must still
        // be dismissed.
        SharedPreferencesUtils.put(main, "SAVE_TOKEN", "expired");
        main.findViewById(R.id.iv_right).performClick();
        Stubs.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络错误,请检查网络！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        // With the server stopped the same toast appears, and the list keeps the sites already
        // shown.
        Stubs.stopDocumentServer();
        main.findViewById(R.id.iv_right).performClick();
        Stubs.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络错误,请检查网络！", ShadowToast.getTextOfLatestToast());
        assertEquals(SECTION_101, shown(main));
    }

    @Test
    public void starringASiteAddsItToTheCommonSitesAndUnstarringRemovesIt() throws Exception {
        MainActivity main = openMain("zhangsan");
        // Starring the first site adds a 常用工点 group holding it at the top; a second click removes
        // that group again.
        childView(main, 0, 0).findViewById(R.id.iv_common).performClick();
        assertEquals("常用工点[黄河特大桥] " + SECTION_101, shown(main));
        childView(main, 0, 0).findViewById(R.id.iv_common).performClick();
        assertEquals(SECTION_101, shown(main));
    }

    @Test
    public void siteOpensTreeUploadWhoseTabsSwitchPhotosAndVideos() throws Exception {
        MainActivity main = openMain("zhangsan");
        childView(main, 0, 0).findViewById(R.id.tv_child).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TreeUploadActivity.class.getName(), intent.getComponent().getClassName());
        // The site's id, name, root id and group label are passed as extras.
        assertEquals("301", intent.getStringExtra("siteId"));
        assertEquals("黄河特大桥", intent.getStringExtra("siteName"));
        assertEquals("100", intent.getStringExtra("rootId"));
        assertEquals("桥梁工点", intent.getStringExtra("siteType"));

        TreeUploadActivity tree = Robolectric.buildActivity(TreeUploadActivity.class, intent).setup().get();
        // TreeUploadActivity also exposes the site id through its static SITEID field.
        assertEquals("301", TreeUploadActivity.SITEID);
        assertTrue(shownFragment(tree) instanceof PhotoFragment);
        tree.findViewById(R.id.tab_rb_2).performClick();
        assertTrue(shownFragment(tree) instanceof VideoFragment);
        // The selected tab is coloured #3680BF and the other #CACDCD.
        assertEquals(Color.parseColor("#CACDCD"), background(tree, R.id.tab_rb_1));
        assertEquals(Color.parseColor("#3680BF"), background(tree, R.id.tab_rb_2));
        tree.findViewById(R.id.tab_rb_1).performClick();
        assertTrue(shownFragment(tree) instanceof PhotoFragment);
        assertEquals(Color.parseColor("#3680BF"), background(tree, R.id.tab_rb_1));
        assertEquals(Color.parseColor("#CACDCD"), background(tree, R.id.tab_rb_2));
    }

    /** Logs in through LoginActivity and opens the MainActivity it starts. */
    private static MainActivity openMain(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // Login answers asynchronously; the test waits until LoginActivity finishes, after which
        // its started MainActivity intent is taken.
        Stubs.await(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The groups and their children as shown, e.g. "A (1/0)[a (1/0), b]"; "" when the list is hidden. */
    private static String shown(MainActivity main) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.ev_all);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        // The loop stops at once when there is no adapter or the list is not visible, which gives
        // the empty string.
        for (int g = 0; adapter != null && list.getVisibility() == View.VISIBLE && g < adapter.getGroupCount(); g++) {
            // Group labels are built from the adapter and include any (photos/videos) counts.
            text.append(g == 0 ? "" : " ").append(((TextView) adapter.getGroupView(g, true, null, list)).getText()).append("[");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                text.append(c == 0 ? "" : ", ").append(((TextView) childView(main, g, c).findViewById(R.id.tv_child)).getText());
            }
            text.append("]");
        }
        return text.toString();
    }

    private static View childView(MainActivity main, int group, int child) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.ev_all);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** The section picker's list, laid out so that its rows exist. */
    private static RecyclerView picker() {
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // An exact 1000 by 1000 pass is forced because findViewHolderForAdapterPosition returns
        // null for rows that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static void pick(int position) {
        picker().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Fragment shownFragment(TreeUploadActivity tree) {
        // Fragment transactions from tab clicks are posted to the main looper, so it is idled
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = tree.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // Requiring a fragment that is not detached keeps a switched-away tab's fragment from
        // being taken as the shown one.
        assertFalse(shown.isDetached());
        return shown;
    }

    private static int background(TreeUploadActivity tree, int id) {
        // Tab backgrounds are expected to be plain ColorDrawables; the cast fails otherwise.
        return ((ColorDrawable) tree.findViewById(id).getBackground()).getColor();
    }

    /** Adds the site 洛河大桥 to the first section's bridges at the server. */
    private static void addBridge() throws Exception {
        JSONObject data = new JSONObject(Stubs.read(Stubs.DATA));
        // Walks to the first section, its first child group, then that group's children list, and
        // appends the new site there.
        data.getJSONArray("sections").getJSONObject(0).getJSONArray("children").getJSONObject(0).getJSONArray("children")
                .put(new JSONObject("{\"itemid\": \"305\", \"itemname\": \"洛河大桥\", \"rootid\": \"100\", \"children\": []}"));
        Files.write(Stubs.DATA.toPath(), data.toString().getBytes(UTF_8));
    }

    private static void write(String path) throws Exception {
        File file = new File(Stubs.UPLOADS, path);
        file.getParentFile().mkdirs();
        // A single byte is written; the tests only check counts, not contents.
        Files.write(file.toPath(), new byte[]{1});
    }
}
