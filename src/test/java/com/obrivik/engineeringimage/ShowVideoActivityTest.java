/*
 * Tests the review screen shown after a video is recorded for a component. It runs the same steps
 * as the photo test: load the site, open component 601, pick with index 0 and shoot with the video
 * button. ShowVideoActivity is then built from the intent the component screen started. The
 * prefilled name must be the file name without ".mp4", and setUp replaces it with a fixed name
 * that later tests expect. Each test taps save, send, cancel or the thumbnail and checks the first
 * stored Upload, the file or the next screen.
 */
package com.obrivik.engineeringimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.testsupport.Stubs;
import com.obrivik.engineeringimage.video.ShowVideoActivity;
import com.obrivik.engineeringimage.video.VideoPlayerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoActivityTest {

    private File video;
    private ShowVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        Capture.loadSite();
        ComponentActivity component = Capture.open("601", "钻孔桩", "8");
        Capture.pick(component, 0);
        video = Capture.shoot(component, R.id.bt_video, Activity.RESULT_OK);
        activity = Robolectric.buildActivity(ShowVideoActivity.class, shadowOf(component).getNextStartedActivity())
                .setup().get();
        // Precondition: a file named X.mp4 prefills the name field with X.
        assertEquals(video.getName().replace(".mp4", ""), ((EditText) activity.findViewById(R.id.name)).getText().toString());
        ((EditText) activity.findViewById(R.id.name)).setText("桩基成孔");
    }

    @Test
    public void saveRenames() {
        activity.findViewById(R.id.save).performClick();
        // The extension survives the rename, so 桩基成孔 becomes 桩基成孔.mp4 in the stored record.
        assertEquals("桩基成孔.mp4", Capture.uploads().get(0).getFilename());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendRenamesAndUploads() throws Exception {
        File arrived = new File(Stubs.UPLOADS, "701/桩基成孔.mp4");
        activity.findViewById(R.id.tv_send).performClick();
        // The upload runs in the background, so the test waits, pumping the looper, until the
        // screen closes.
        Stubs.await(() -> activity.isFinishing());
        Upload stored = Capture.uploads().get(0);
        // Filename and tag are joined to check both at once; tag "1" marks the record as sent.
        assertEquals("桩基成孔.mp4|1", stored.getFilename() + "|" + stored.getTag());
        // The file received by the stub server must match the recorded video byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(arrived.toPath()));
    }

    @Test
    public void cancelDeletes() {
        activity.findViewById(R.id.tv_cancel).performClick();
        // Cancelling flags the record "3" and deletes the video file instead of keeping it.
        assertEquals("3", Capture.uploads().get(0).getFlag());
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thumbnailOpensPlayer() {
        activity.findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("path"));
        // Building the player with that intent checks that it starts from the path extra without
        // failing.
        Robolectric.buildActivity(VideoPlayerActivity.class, next).setup();
    }
}
