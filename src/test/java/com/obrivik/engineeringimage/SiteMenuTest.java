/*
 * Tests the entries of the site screen's title-bar menu: browsing records and playing a video,
 * sending feedback, changing site, and checking for and downloading an update. Each test resets
 * the stub servers and data and logs in as zhangsan. It then opens the site screen through
 * TreeUploadActivityTest.open and picks an entry by its title with menu. Results are checked
 * through the next started intent, the latest toast or dialog, and the files that the stub servers
 * write under Stubs.UPLOADS or that the app writes to external storage. Background work is waited
 * for with Stubs.await, which pumps the main looper.
 */
package com.obrivik.engineeringimage;

import static com.obrivik.engineeringimage.TreeUploadActivityTest.TODAY;
import static com.obrivik.engineeringimage.TreeUploadActivityTest.insert;
import static com.obrivik.engineeringimage.TreeUploadActivityTest.menu;
import static com.obrivik.engineeringimage.TreeUploadActivityTest.names;
import static com.obrivik.engineeringimage.TreeUploadActivityTest.open;
import static com.obrivik.engineeringimage.TreeUploadActivityTest.row;
import static com.obrivik.engineeringimage.TreeUploadActivityTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.testsupport.Stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SiteMenuTest {

    @Before
    public void setUp() throws Exception {
        Stubs.reset();
        Stubs.loginAs("zhangsan");
    }

    @Test
    public void scanListsTheSiteRecordsOfEveryDayAndPlaysAVideo() throws Exception {
        // Flags 1 and 2 mark a photo and a video record, and 3 marks a deleted one. Only the two
        // site-301 rows with flags 1 and 2 should be listed, whatever their date.
        insert("zhangsan", "1", "301", TODAY, "today.jpg", 10);
        Upload video = insert("zhangsan", "2", "301", "2000-01-01", "old.mp4", 10);
        insert("zhangsan", "1", "302", TODAY, "other-site.jpg", 10);
        insert("zhangsan", "3", "301", TODAY, "deleted.jpg", 10);
        TreeUploadActivity site = open();
        menu(tab(site, 0), "浏览");
        Intent intent = shadowOf(site).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        assertEquals("黄河特大桥", ((TextView) scan.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) scan.findViewById(R.id.history_listview);
        // The old video is listed although its date is not today, while the other-site and deleted
        // records are left out.
        assertEquals(List.of("today.jpg", "old.mp4"), names(list));

        // Row 1 is old.mp4; tapping its open view starts the player with the stored file path.
        row(list, 1).findViewById(R.id.open).performClick();
        Intent play = shadowOf(scan).getNextStartedActivity();
        assertEquals(video.getPath(), play.getStringExtra("filePath"));
        ScanVideoActivity player = Robolectric.buildActivity(ScanVideoActivity.class, play).setup().get();
        assertEquals("old.mp4", ((TextView) player.findViewById(R.id.titlebar_tv)).getText().toString());
        // Tapping the thumbnail should load the path into the VideoView, start it and hide the
        // thumbnail.
        player.findViewById(R.id.rl_thumbnail).performClick();
        VideoView videoView = (VideoView) player.findViewById(R.id.video_view);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.rl_thumbnail).getVisibility());
    }

    @Test
    public void feedbackSendsTheTextAndAnEmptyOneNothing() throws Exception {
        TreeUploadActivity site = open();
        menu(tab(site, 0), "意见反馈");
        Intent intent = shadowOf(site).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        File sent = new File(Stubs.UPLOADS, "feedback.txt");
        // File.length returns 0 for a missing file, so this works before any feedback has been
        // written.
        long before = sent.length();

        feedback.findViewById(R.id.bt_send).performClick();
        // Sending an empty text only gives a toast, and the file length must stay the same.
        Stubs.await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, sent.length());

        // The nanoTime suffix makes the text unique, so the last line can only have come from this
        // send.
        String text = "照片上传太慢 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText(text);
        feedback.findViewById(R.id.bt_send).performClick();
        Stubs.await(feedback::isFinishing);
        // The stub server appends the account, a tab, the text and a newline.
        assertTrue(Stubs.read(sent).endsWith("zhangsan\t" + text + "\n"));
    }

    @Test
    public void changeSiteReturnsToTheMainScreen() throws Exception {
        TreeUploadActivity site = open();
        menu(tab(site, 0), "切换工点");
        assertEquals(MainActivity.class.getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        assertTrue(site.isFinishing());
    }

    @Test
    public void updateDownloadsTheNewerApkShowingThePercentageRead() throws Exception {
        // The download goes to external storage, which must be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TreeUploadActivity site = open();
        menu(tab(site, 0), "检查更新");
        // The version check answers on the main looper. The confirm dialog's positive button
        // starts the download, after which a progress dialog appears.
        Stubs.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stubs.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // the install step deletes an APK that Robolectric cannot read, so the download is read first
        byte[] served = Files.readAllBytes(new File(System.getProperty("stubs.apk")).toPath());
        File apk = new File(Environment.getExternalStorageDirectory(), "engineeringimage/engineeringimage-1.1.apk");
        // The APK is written off the main thread. This polls its length for up to ten seconds,
        // without pumping the looper, until it reaches the served size.
        long end = System.currentTimeMillis() + 10000;
        while (apk.length() < served.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Stubs.await(() -> !progress.isShowing());
        // The progress dialog closes when the download is done, and its last message shows 100%.
        assertEquals("更新中.....100%", shadowOf(progress).getMessage().toString());
    }

    @Test
    public void downloadThatCannotBeSavedClosesTheProgressWithAToast() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a file where the download folder belongs, so the APK can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "engineeringimage").createNewFile());
        TreeUploadActivity site = open();
        menu(tab(site, 0), "检查更新");
        Stubs.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stubs.await(() -> "下载新版本失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must also dismiss the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void equalVersionToastsAlreadyLatest() throws Exception {
        // Edits the copied stub data so the served update has version code 1 and name 1.0; reset()
        // restores the original for the next test.
        JSONObject data = new JSONObject(Stubs.read(Stubs.DATA));
        data.getJSONObject("update").put("versionCode", 1).put("versionName", "1.0");
        Files.write(Stubs.DATA.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        TreeUploadActivity site = open();
        menu(tab(site, 0), "检查更新");
        Stubs.await(() -> "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
