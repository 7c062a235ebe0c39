/*
 * Robolectric tests for HistoryActivity, whose data setUp builds by driving ComponentActivity: one
 * photo for component 0, then a second photo and a video for component 1. The video is stored by
 * running ShowVideoActivity, and the history button then opens HistoryActivity from the intent it
 * starts. Only the last photo and video are kept in fields, and the stored rows are expected in
 * that order, so upload index 1 is the photo and index 2 the video. The history is expected to
 * list two rows for the last picked component, photo first and video second, and the tests act on
 * them through the row buttons.
 */
package com.obrivik.engineeringimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.engineeringimage.testsupport.Stubs;
import com.obrivik.engineeringimage.video.ShowVideoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private File photo;
    private File video;
    private HistoryActivity activity;

    @Before
    public void setUp() throws Exception {
        Capture.loadSite();
        ComponentActivity component = Capture.open("601", "钻孔桩", "8");
        Capture.pick(component, 0);
        Capture.shoot(component, R.id.bt_photo, Activity.RESULT_OK);
        Capture.pick(component, 1);
        photo = Capture.shoot(component, R.id.bt_photo, Activity.RESULT_OK);
        video = Capture.shoot(component, R.id.bt_video, Activity.RESULT_OK);
        // The video row is only stored once ShowVideoActivity is set up with the intent
        // ComponentActivity started.
        Robolectric.buildActivity(ShowVideoActivity.class, shadowOf(component).getNextStartedActivity()).setup();
        component.findViewById(R.id.bt_history).performClick();
        activity = Robolectric.buildActivity(HistoryActivity.class, shadowOf(component).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a new row view from the adapter on each call, so assertions see the adapter's current
     * data after any click.
     */
    private View row(int position) {
        ListView list = activity.findViewById(R.id.history_listview);
        return list.getAdapter().getView(position, null, list);
    }

    private int rows() {
        return ((ListView) activity.findViewById(R.id.history_listview)).getAdapter().getCount();
    }

    @Test
    public void listsComponentsPhotosAndVideosAndOpensThem() {
        assertEquals(2, rows());
        assertEquals(photo.getName(), ((TextView) row(0).findViewById(R.id.name)).getText().toString());
        assertEquals(video.getName(), ((TextView) row(1).findViewById(R.id.name)).getText().toString());

        // A photo row starts PhotoDisplayActivity with the path extra; a video row starts
        // ScanVideoActivity with filePath.
        row(0).findViewById(R.id.open).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo.getPath(), viewer.getStringExtra("path"));
        row(1).findViewById(R.id.open).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getPath(), player.getStringExtra("filePath"));

        // Once the file is gone, opening its row only shows a toast.
        video.delete();
        row(1).findViewById(R.id.open).performClick();
        assertEquals("视频文件已经被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteFlagsTheRowAndRemovesTheFile() {
        row(1).findViewById(R.id.delete).performClick();
        // Index 2 is the video's stored row; deleting marks it with flag 3 and deletes the file,
        // and the list then has one row.
        assertEquals("3", Capture.uploads().get(2).getFlag());
        assertFalse(video.exists());
        assertEquals(1, rows());
    }

    @Test
    public void uploadSendsTheFileAndMarksTheRowSent() throws Exception {
        // The stub server is expected to write the received photo under UPLOADS in a folder named
        // by component id 702.
        File arrived = new File(Stubs.UPLOADS, "702/" + photo.getName());
        row(0).findViewById(R.id.uploadIv).performClick();
        // The upload completes asynchronously, so the test polls until the photo's stored row,
        // index 1, has tag 1.
        Stubs.await(() -> "1".equals(Capture.uploads().get(1).getTag()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(arrived.toPath()));
        // A new row view then shows the sent label and hides the upload button.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.uploadTv).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.uploadIv).getVisibility());
    }
}
