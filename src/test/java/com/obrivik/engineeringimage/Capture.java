/*
 * Test helpers that put site 301 into the local data as the app loads it and drive
 * ComponentActivity through camera capture. loadSite comes first: it resets the stubs, logs in,
 * waits for the parts tree and the dictionary to arrive and registers a fake media provider. open
 * then starts the activity with the site and root ids loadSite requested, pick clicks a list row,
 * shoot presses a capture button and answers as the camera, and uploads reads back every stored
 * Upload.
 */
package com.obrivik.engineeringimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.obrivik.engineeringimage.common.Constants;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.parsejson.NetWorkData;
import com.obrivik.engineeringimage.testsupport.Stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Site 301 loaded from the server as the tree loads it, and the camera answered as a camera would. */
final class Capture {

    private Capture() {
    }

    /** Logs in as zhangsan and stores site 301's parts tree and the dictionary. */
    static void loadSite() throws Exception {
        Stubs.reset();
        Stubs.loginAs("zhangsan");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // One counter serves both loads: the listener adds one each time NetWorkData reports a
        // finished load, so the first wait ends at 1 after the tree and the second at 2 after the
        // dictionary.
        final AtomicInteger done = new AtomicInteger();
        NetWorkData data = new NetWorkData(context, Constants.GETITEMS_URL, "", "", "", "");
        data.setonLoadDataFinsh(result -> done.incrementAndGet());
        // 301 and 100 are the site and root ids that open later puts in the intent, so the stored
        // data and the opened activity refer to the same site.
        data.startRequest("2", "301", "100");
        Stubs.await(() -> done.get() == 1);
        data.downloadDictionary();
        Stubs.await(() -> done.get() == 2);
        // A static field, so it keeps whatever an earlier test left; cleared before any activity
        // is opened.
        ComponentActivity.u = null;
        // Registers MediaScanner under the authority "media".
        Robolectric.setupContentProvider(MediaScanner.class, "media");
    }

    /**
     * Stands in for the device's media provider: for an app targeting SDK 22 the framework asks it
     * to scan the EXTRA_OUTPUT file and puts the URI it answers in its place; this answers the
     * file's own URI.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only call answers; query, getType and insert give null, and delete and update report
            // no rows changed.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens ComponentActivity with the extras a tree node passes. */
    static ComponentActivity open(String id, String name, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComponentActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("type", type)
                .putExtra("siteId", "301").putExtra("siteName", "黄河特大桥")
                .putExtra("siteType", "桥梁工点").putExtra("rootId", "100");
        return Robolectric.buildActivity(ComponentActivity.class, intent).setup().get();
    }

    static void pick(ComponentActivity activity, int row) {
        ListView list = activity.findViewById(R.id.lv_component);
        // getView with no recycled view builds the row, and the row index is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Clicks the photo or video button, writes what the camera would at EXTRA_OUTPUT, returns
     * resultCode and gives the file written.
     */
    static File shoot(ComponentActivity activity, int button, int resultCode) throws Exception {
        activity.findViewById(button).performClick();
        // The click must have started a camera intent; its action is checked against the button
        // pressed.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(button == R.id.bt_photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE,
                camera.getAction());
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Only a successful result gets a file written; for any other result nothing new is
        // written before the file is returned.
        if (resultCode == Activity.RESULT_OK) {
            if (button == R.id.bt_photo) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // A blank 64 by 48 bitmap compressed to JPEG at quality 90 becomes the photo.
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                // A few fixed bytes become the video file's content.
                Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            }
        }
        // The result carries no data intent, so the activity has only the EXTRA_OUTPUT location it
        // chose to find the file.
        shadowOf(activity).receiveResult(camera, resultCode, null);
        return file;
    }

    static List<Upload> uploads() {
        // loadAll reads every row of the UPLOAD table through the app's DAO session.
        return GreenDaoHelper.getDaoSession(RuntimeEnvironment.getApplication()).getUploadDao().loadAll();
    }
}
