/*
 * Tests the ResHelper utilities: looking up resource ids and strings by name, parsing JSON into a
 * class from text or a file, picking the default theme from the target SDK, and loading Resources
 * from an APK path and setting them on an activity. Failed lookups and parses give 0 or null
 * instead of throwing. The APK tests use the APK the build provides through the stubs.apk system
 * property.
 */
package com.valnevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import com.obrivik.engineeringimage.R;
import com.squareup.moshi.Json;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResHelperTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    public static class LoginResult {
        @Json(name = "Result") public int result;
        public String message;
    }

    @Test
    public void idsAndStringsByName() {
        assertEquals(R.id.et_account, ResHelper.getIdByName(context, "et_account"));
        assertEquals("工程影像", ResHelper.getStringByName(context, "app_name"));
        // An unknown id name gives 0, and an unknown string name gives null.
        assertEquals(0, ResHelper.getIdByName(context, "no_such_id"));
        assertNull(ResHelper.getStringByName(context, "no_such_string"));
    }

    @Test
    public void jsonFromTextAndFile() throws Exception {
        assertEquals("已保存", ResHelper.loadDataJson("{\"Result\":0,\"message\":\"已保存\"}", LoginResult.class).message);
        // Truncated JSON and empty text both give null.
        assertNull(ResHelper.loadDataJson("{\"Result\":", LoginResult.class));
        assertNull(ResHelper.loadDataJson("", LoginResult.class));

        File file = temp.newFile("login.json");
        Files.write(file.toPath(), "{\"Result\":1,\"message\":\"用户名或密码错误！\"}".getBytes(StandardCharsets.UTF_8));
        LoginResult fromFile = ResHelper.loadFileJson(context, file.getPath(), LoginResult.class);
        assertEquals(1, fromFile.result);
        assertEquals("用户名或密码错误！", fromFile.message);
        // A missing file also gives null.
        assertNull(ResHelper.loadFileJson(context, file.getPath() + ".missing", LoginResult.class));
    }

    @Test
    public void defaultThemeFollowsTargetSdk() {
        assertEquals(android.R.style.Theme_DeviceDefault, ResHelper.selectDefaultTheme(context));
        // Changing the package manager's stored application info changes the target SDK that
        // selectDefaultTheme reads: 13 gives Holo and 10 gives the plain Theme.
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        info.targetSdkVersion = 13;
        assertEquals(android.R.style.Theme_Holo, ResHelper.selectDefaultTheme(context));
        info.targetSdkVersion = 10;
        assertEquals(android.R.style.Theme, ResHelper.selectDefaultTheme(context));
    }

    @Test
    public void resourcesOfTheBuiltApkGoToTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resources loaded from the APK path are a new instance, yet they resolve the app's own
        // string ids.
        Resources apkRes = ResHelper.getRes(activity.getResources(), System.getProperty("stubs.apk"));
        assertNotSame(activity.getResources(), apkRes);
        assertEquals("工程影像", apkRes.getString(R.string.app_name));
        // A null path returns the same resources instance that was passed in.
        assertSame(activity.getResources(), ResHelper.getRes(activity.getResources(), null));

        // setResources reports true, and the activity's base context then answers with the APK's
        // resources.
        assertTrue(ResHelper.setResources(activity, apkRes));
        assertSame(apkRes, activity.getBaseContext().getResources());
    }
}
