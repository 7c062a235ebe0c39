/*
 * Tests the review screen shown after a photo is taken for a component. setUp loads the site,
 * opens component 601, picks with index 1 and shoots with RESULT_OK. It then builds
 * ShowPhotoActivity from the intent the component screen started, so the review screen gets the
 * same extras as in the app. The name field must start as the file name without ".jpg", and is
 * then set to a fixed name that the save and send tests expect as the new file name. Each test
 * taps one control and checks the first stored Upload, the file on disk or the next started
 * screen.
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

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowPhotoActivityTest {

    private File photo;
    private ShowPhotoActivity activity;

    @Before
    public void setUp() throws Exception {
        Capture.loadSite();
        ComponentActivity component = Capture.open("601", "钻孔桩", "8");
        Capture.pick(component, 1);
        photo = Capture.shoot(component, R.id.bt_photo, Activity.RESULT_OK);
        activity = Robolectric.buildActivity(ShowPhotoActivity.class, shadowOf(component).getNextStartedActivity())
                .setup().get();
        // Precondition: a photo file named X.jpg prefills the name field with X.
        assertEquals(photo.getName().replace(".jpg", ""), ((EditText) activity.findViewById(R.id.name)).getText().toString());
        ((EditText) activity.findViewById(R.id.name)).setText("桩基检查");
    }

    @Test
    public void saveRenames() {
        activity.findViewById(R.id.save).performClick();
        // Save keeps the extension, so the edited name 桩基检查 is stored as 桩基检查.jpg.
        assertEquals("桩基检查.jpg", Capture.uploads().get(0).getFilename());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendRenamesAndUploads() throws Exception {
        File arrived = new File(Stubs.UPLOADS, "702/桩基检查.jpg");
        activity.findViewById(R.id.tv_send).performClick();
        // Sending runs off the main thread, so the main looper is pumped until the screen
        // finishes, for up to ten seconds.
        Stubs.await(() -> activity.isFinishing());
        Upload stored = Capture.uploads().get(0);
        assertEquals("桩基检查.jpg|1", stored.getFilename() + "|" + stored.getTag());
        // Equal bytes show that the whole photo reached the stub server under the new name.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(arrived.toPath()));
    }

    @Test
    public void cancelDeletes() {
        activity.findViewById(R.id.tv_cancel).performClick();
        // Cancel marks the record with flag "3", the value the list screens also set on delete,
        // and removes the photo file.
        assertEquals("3", Capture.uploads().get(0).getFlag());
        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thumbnailOpensViewer() {
        activity.findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getPath(), next.getStringExtra("path"));
        Robolectric.buildActivity(PhotoDisplayActivity.class, next).setup();
    }
}
