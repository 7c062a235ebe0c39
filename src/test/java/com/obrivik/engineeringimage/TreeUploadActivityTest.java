/*
 * Tests the site screen TreeUploadActivity: the component tree in its first tab, today's photo and
 * video lists, and renaming, deleting and uploading their rows. It also supplies the static
 * helpers that SiteMenuTest reuses. open builds the screen for site 301, tab finds a fragment by
 * index, and menu taps a title-bar popup entry. insert stores a record with a real file, and row
 * and names read the list adapter. Records are read back with stored, which bypasses the DAO's
 * cache, and server calls are waited for with Stubs.await. Every test starts from reset stub data
 * and a login as zhangsan.
 */
package com.obrivik.engineeringimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.datamodel.UploadDao;
import com.obrivik.engineeringimage.testsupport.Stubs;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TreeUploadActivityTest {
    /**
     * Uses the same format as the date strings insert stores, so records dated TODAY count as
     * today's.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        Stubs.reset();
        Stubs.loginAs("zhangsan");
    }

    static TreeUploadActivity open() {
        // These are the site extras the tree screen passes on to the component screen, as the
        // drawer test checks; setup runs the whole start lifecycle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreeUploadActivity.class)
                .putExtra("siteId", "301").putExtra("siteName", "黄河特大桥")
                .putExtra("siteType", "桥梁工点").putExtra("rootId", "100");
        return Robolectric.buildActivity(TreeUploadActivity.class, intent).setup().get();
    }

    static Fragment tab(TreeUploadActivity activity, int index) {
        // The screen tags its tab fragments with their index as text, so tab 0 is found under "0";
        // the result is null until that tab exists.
        return activity.getSupportFragmentManager().findFragmentByTag(index + "");
    }

    /** Taps the popup menu entry of the fragment's title bar with this title. */
    static void menu(Fragment fragment, String title) {
        // The right title-bar icon opens a popup window whose content view holds one TextView per
        // entry. The entries are searched by text, and the test fails if none matches.
        fragment.getView().findViewById(R.id.iv_right).performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        fail("no menu entry " + title);
    }

    /** Stores a record with a real file of size bytes, as the capture screens do. */
    static Upload insert(String user, String flag, String siteId, String date, String name, int size) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), name);
        byte[] bytes = new byte[size];
        // Seeding Random with size makes the content repeatable: the same size always gives the
        // same bytes.
        new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        Upload upload = new Upload(null, user, flag, "704", siteId, "704", "100", file.getPath(), name, "", "",
                file.length(), "0", null, date, date + " 08:00", "[]");
        GreenDaoHelper.getDaoSession(app).getUploadDao().insert(upload);
        return upload;
    }

    static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.treeupload_listview);
    }

    static View row(ListView list, int position) {
        // A fresh row view is built from the adapter on each call, with no view to reuse, so it
        // shows the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Upload) list.getAdapter().getItem(i)).getFilename());
        }
        return names;
    }

    private static Upload stored(Upload upload) {
        UploadDao dao = GreenDaoHelper.getDaoSession(RuntimeEnvironment.getApplication()).getUploadDao();
        // detachAll empties the DAO's identity scope. Without it, load could hand back the cached
        // object the test holds instead of the values in the database.
        dao.detachAll();
        return dao.load(upload.getId());
    }

    private static List<TextView> labels(View view, List<TextView> found) {
        // Invisible subtrees, such as children of collapsed nodes, are skipped, so only labels a
        // user could tap are returned; the walk does not descend below a tv_node label.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.getId() == R.id.tv_node) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Taps the tree node labelled text and returns the screen it started. */
    private static Intent tapNode(TreeUploadActivity activity, View tree, String text) {
        for (TextView label : labels(tree, new ArrayList<>())) {
            if (label.getText().toString().equals(text)) {
                View node = label;
                // The label itself may have no click handler, so the walk climbs to the nearest
                // ancestor that has one.
                while (!node.hasOnClickListeners()) {
                    node = (View) node.getParent();
                }
                node.performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // The message lists every visible label to show what the tree held.
        throw new AssertionError("no node " + text + " in " + texts(tree));
    }

    private static List<String> texts(View tree) {
        List<String> texts = new ArrayList<>();
        for (TextView label : labels(tree, new ArrayList<>())) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    @Test
    public void drawerTreeComesFromServerPartsAndDownloadRebuildsIt() throws Exception {
        // A .jpg in server folder 701 makes the counts along that branch read 1/0. The first
        // number follows .jpg files and the second .mp4 files, as the check after the reload
        // shows.
        new File(Stubs.UPLOADS, "701").mkdirs();
        Files.write(new File(Stubs.UPLOADS, "701/a.jpg").toPath(), new byte[]{1});
        TreeUploadActivity activity = open();
        View tree = tab(activity, 0).getView().findViewById(R.id.container);
        Stubs.await(() -> !labels(tree, new ArrayList<>()).isEmpty());
        assertEquals(List.of("基础(1/0)", "墩身(0/0)"), texts(tree));

        // Each level holds the label, the expected id and the expected type. Tapping a node both
        // starts the component screen and shows its children, which is why the next level can be
        // found after it.
        String[][] path = {{"基础(1/0)", "401", "6"}, {"1号墩基础(1/0)", "501", "7"}, {"钻孔桩(1/0)", "601", "8"}, {"1号桩(1/0)", "701", "9"}};
        for (String[] level : path) {
            Intent intent = tapNode(activity, tree, level[0]);
            assertEquals(ComponentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(level[1], intent.getStringExtra("id"));
            // The name extra is the label up to the bracket, e.g. 钻孔桩(1/0) gives 钻孔桩.
            assertEquals(level[0].substring(0, level[0].indexOf('(')), intent.getStringExtra("name"));
            assertEquals(level[2], intent.getStringExtra("type"));
            assertEquals("301", intent.getStringExtra("siteId"));
            assertEquals("黄河特大桥", intent.getStringExtra("siteName"));
            assertEquals("桥梁工点", intent.getStringExtra("siteType"));
            assertEquals("100", intent.getStringExtra("rootId"));
        }

        // A .mp4 added in folder 704 after the tree was built shows only once the 下载BBS entry
        // reloads the tree, and 墩身 goes from 0/0 to 0/1.
        new File(Stubs.UPLOADS, "704").mkdirs();
        Files.write(new File(Stubs.UPLOADS, "704/b.mp4").toPath(), new byte[]{1});
        menu(tab(activity, 0), "下载BBS");
        Stubs.await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("基础(1/0)", "墩身(0/1)"), texts(tree));
    }

    @Test
    public void todaysPhotosAndVideosOfThisUserAndSiteOnly() throws Exception {
        // Only today.jpg and today.mp4 match user, site and today's date. Flag 1 puts a record in
        // the photo tab and flag 2 in the video tab.
        insert("zhangsan", "1", "301", TODAY, "today.jpg", 10);
        insert("zhangsan", "1", "301", "2000-01-01", "old.jpg", 10);
        insert("zhangsan", "1", "302", TODAY, "other-site.jpg", 10);
        insert("lisi", "1", "301", TODAY, "other-user.jpg", 10);
        insert("zhangsan", "2", "301", TODAY, "today.mp4", 10);
        TreeUploadActivity activity = open();
        ListView photos = list(tab(activity, 0));
        assertEquals(List.of("today.jpg"), names(photos));
        row(photos, 0).findViewById(R.id.open).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDisplayActivity.class.getName(), show.getComponent().getClassName());
        // Opening a photo row passes that record's file path to the viewer.
        assertEquals(((Upload) photos.getAdapter().getItem(0)).getPath(), show.getStringExtra("path"));

        assertEquals(List.of("today.mp4"), names(list(videoTab(activity))));
    }

    private static Fragment videoTab(TreeUploadActivity activity) throws Exception {
        // The video fragment is created when its radio button is tapped, so the helper waits until
        // tag "1" exists and has a view.
        activity.findViewById(R.id.tab_rb_2).performClick();
        Stubs.await(() -> tab(activity, 1) != null && tab(activity, 1).getView() != null);
        return tab(activity, 1);
    }

    @Test
    public void videoTabRenamesOpensAndDeletesAVideo() throws Exception {
        Upload video = insert("zhangsan", "2", "301", TODAY, "clip.mp4", 10);
        TreeUploadActivity activity = open();
        Fragment videos = videoTab(activity);
        View row = row(list(videos), 0);
        // A long press opens a rename dialog. The extension is kept, so pier becomes pier.mp4, and
        // a blank name leaves the name unchanged.
        row.findViewById(R.id.open).performLongClick();
        rename("pier");
        assertEquals("pier.mp4", stored(video).getFilename());
        row.findViewById(R.id.open).performLongClick();
        rename("");
        assertEquals("pier.mp4", stored(video).getFilename());

        row.findViewById(R.id.open).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("filePath"));

        // Delete sets flag 3, removes the file and drops the row from the adapter.
        row.findViewById(R.id.delete).performClick();
        assertEquals("3", stored(video).getFlag());
        assertFalse(new File(video.getPath()).exists());
        assertEquals(0, list(videos).getAdapter().getCount());
    }

    @Test
    public void longPressRenamesAndBlankNameKeepsTheOld() throws Exception {
        Upload upload = insert("zhangsan", "1", "301", TODAY, "IMG_01.jpg", 10);
        ListView list = list(tab(open(), 0));
        View row = row(list, 0);

        row.findViewById(R.id.open).performLongClick();
        rename("pier");
        assertEquals("pier.jpg", stored(upload).getFilename());
        // The row view on screen is updated too, not only the database.
        assertEquals("pier.jpg", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.open).performLongClick();
        rename("");
        assertEquals("pier.jpg", stored(upload).getFilename());
        assertEquals("pier.jpg", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    private static void rename(String name) {
        // The dialog's EditText is found by searching its decor view. Idling the looper afterwards
        // lets the confirm handler run before the assertions.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The search is depth-first and returns the first EditText found, or null if the tree has
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void deleteFlagsTheRowAndRemovesTheFile() throws Exception {
        Upload upload = insert("zhangsan", "1", "301", TODAY, "gone.jpg", 10);
        ListView list = list(tab(open(), 0));
        row(list, 0).findViewById(R.id.delete).performClick();
        assertEquals("3", stored(upload).getFlag());
        assertFalse(new File(upload.getPath()).exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void uploadSendsTheWholeFileInChunksAndMarksTheRowSent() throws Exception {
        // The 1200000-byte file is compared byte for byte with what the server received, so every
        // chunk must arrive whole and in order.
        Upload upload = insert("zhangsan", "1", "301", TODAY, "big-tree-upload.jpg", 1200000);
        File received = new File(Stubs.UPLOADS, "704/big-tree-upload.jpg");
        ListView list = list(tab(open(), 0));
        row(list, 0).findViewById(R.id.uploadIv).performClick();
        // The tag turning "1" marks the record as sent; the success toast is waited for as well.
        Stubs.await(() -> "1".equals(stored(upload).getTag()));
        Stubs.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(new File(upload.getPath()).toPath()), Files.readAllBytes(received.toPath()));
        // A new row view is built so it reflects the sent state: the sent label shows and the
        // upload button is hidden.
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.uploadTv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.uploadIv).getVisibility());
    }

    @Test
    public void unknownTokenGivesTheLoginTimeoutToastAndLeavesTheRowUnsent() throws Exception {
        Upload upload = insert("zhangsan", "1", "301", TODAY, "late.jpg", 10);
        // Replaces the token that loginAs stored with one the stub server does not know.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "SAVE_TOKEN", "unknown");
        ListView list = list(tab(open(), 0));
        row(list, 0).findViewById(R.id.uploadIv).performClick();
        Stubs.await(() -> ShadowToast.showedToast("登录超时，请重新登录！"));
        // A short wait and one more looper pass give any late success callback the chance to run
        // before the test checks that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("上传成功"));
        // The tag stays "0" and nothing reaches the server folder.
        assertEquals("0", stored(upload).getTag());
        assertFalse(new File(Stubs.UPLOADS, "704/late.jpg").exists());
    }
}
