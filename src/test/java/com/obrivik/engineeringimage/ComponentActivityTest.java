/*
 * Robolectric tests for ComponentActivity, each starting from the site data that Capture.loadSite
 * prepares before every test. A test opens the screen for a node with Capture.open and may pick a
 * list row with Capture.pick. It then presses the photo or video button with a camera result code
 * through Capture.shoot. Finally it checks the Upload rows returned by Capture.uploads and the
 * intent the activity started next. A photo is expected to be stored at once and handed to
 * ShowPhotoActivity, while a video is stored only once ShowVideoActivity is set up with the
 * forwarded intent.
 */
package com.obrivik.engineeringimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.utils.TitleBuilder;
import com.obrivik.engineeringimage.video.ShowVideoActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComponentActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test below relies on the nodes this sets up, such as node 601 with two components
        // and node 401 with none.
        Capture.loadSite();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void photoOfPickedComponentIsStoredAndShownWithChosenNames() throws Exception {
        ComponentActivity activity = Capture.open("601", "钻孔桩", "8");
        assertEquals("钻孔桩", text(activity, R.id.titlebar_tv));
        // Node 601 is expected to list two components, so position 1 picked below is the second of
        // them.
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_component)).getAdapter().getCount());
        ((Spinner) activity.findViewById(R.id.sp_photographer)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.sp_procedure)).setSelection(2);
        // Runs pending main-thread work so both spinner selections have taken effect before the
        // photo is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Capture.pick(activity, 1);
        File photo = Capture.shoot(activity, R.id.bt_photo, Activity.RESULT_OK);

        Upload stored = Capture.uploads().get(0);
        // Joining nine getters with | lets one assertion cover every field: user zhangsan, flag 1,
        // tag 0, 702 as both father and type id, site 301, root 100, then the path and name of the
        // file that shoot returned.
        assertEquals("zhangsan|1|0|702|702|301|100|" + photo.getPath() + "|" + photo.getName(),
                String.join("|", stored.getUsername(), stored.getFlag(), stored.getTag(), stored.getFatherId(),
                        stored.getTypeId(), stored.getSiteId(), stored.getRootId(), stored.getPath(), stored.getFilename()));
        assertNotNull(stored.getPhotoBytes());
        // The two spinner choices are carried inside the JSON parameter string, not in fields of
        // their own.
        assertTrue(stored.getJsonparms().contains("王工") && stored.getJsonparms().contains("模板安装"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), next.getComponent().getClassName());
        // Only photographer and procedure were chosen here; supervisor and technician show
        // whatever values the screen receives for them.
        ShowPhotoActivity show = Robolectric.buildActivity(ShowPhotoActivity.class, next).setup().get();
        assertEquals("王工|李监理|陈工|模板安装", text(show, R.id.photographer) + "|" + text(show, R.id.supervisor)
                + "|" + text(show, R.id.technician) + "|" + text(show, R.id.procedure));

        // the stored choice is selected again
        ComponentActivity again = Capture.open("601", "钻孔桩", "8");
        // Reopening the same node must restore photographer position 1 chosen above.
        assertEquals(1, ((Spinner) again.findViewById(R.id.sp_photographer)).getSelectedItemPosition());
    }

    @Test
    public void titleIdZeroHidesTheTitle() throws Exception {
        ComponentActivity activity = Capture.open("601", "钻孔桩", "8");
        // A title resource id of 0 must hide the title text view rather than show empty text.
        new TitleBuilder(activity).setTitleText(0);
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar_tv).getVisibility());
    }

    @Test
    public void videoReachesShowVideoActivityAndIsStoredThere() throws Exception {
        ComponentActivity activity = Capture.open("601", "钻孔桩", "8");
        Capture.pick(activity, 0);
        File video = Capture.shoot(activity, R.id.bt_video, Activity.RESULT_OK);
        // Unlike a photo, a video leaves nothing stored while still on ComponentActivity.
        assertTrue(Capture.uploads().isEmpty());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), next.getComponent().getClassName());
        // The video's file path travels in the video_uri extra.
        assertEquals(video.getPath(), next.getStringExtra("video_uri"));
        Robolectric.buildActivity(ShowVideoActivity.class, next).setup();
        Upload stored = Capture.uploads().get(0);
        assertEquals("2|701|" + video.getPath() + "|" + video.getName(),
                String.join("|", stored.getFlag(), stored.getFatherId(), stored.getPath(), stored.getFilename()));
        // The stored length must equal the real file's byte count.
        assertEquals(video.length(), (long) stored.getFilelength());
    }

    @Test
    public void nothingPickedOrCancelledStoresNothing() throws Exception {
        ComponentActivity activity = Capture.open("601", "钻孔桩", "8");
        // Pressing photo before any pick only shows a toast and starts no screen.
        activity.findViewById(R.id.bt_photo).performClick();
        assertEquals("请先选择构件！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Capture.pick(activity, 0);
        // Cancelled camera results for both buttons must store nothing and start no follow-up
        // screen.
        Capture.shoot(activity, R.id.bt_photo, Activity.RESULT_CANCELED);
        Capture.shoot(activity, R.id.bt_video, Activity.RESULT_CANCELED);
        assertTrue(Capture.uploads().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void partNodeWithoutComponentsCapturesForTheNode() throws Exception {
        // Node 401 has no components, so the buttons act on the node itself, which becomes the
        // father id and the id sent to history.
        ComponentActivity activity = Capture.open("401", "基础", "6");
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_component)).getAdapter().getCount());
        Capture.shoot(activity, R.id.bt_photo, Activity.RESULT_OK);
        assertEquals("401", Capture.uploads().get(0).getFatherId());
        shadowOf(activity).getNextStartedActivity();

        activity.findViewById(R.id.bt_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // HistoryActivity receives the node id and the site id as extras.
        assertEquals("401|301", history.getStringExtra("id") + "|" + history.getStringExtra("siteId"));
    }
}
