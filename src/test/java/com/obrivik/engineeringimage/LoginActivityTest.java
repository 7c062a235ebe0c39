/*
 * Robolectric tests for LoginActivity against the stub server that Stubs.reset prepares before
 * each test. The login helper builds the screen, fills account and password and presses the login
 * button. Results that arrive from the server are waited for with Stubs.await and checked through
 * the started activity, toasts, dialogs and the values kept by SharedPreferencesUtils.
 */
package com.obrivik.engineeringimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.engineeringimage.testsupport.Stubs;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubs.reset();
    }

    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void sampleAccountReachesMainScreenWithItsSections() throws Exception {
        final LoginActivity activity = login("zhangsan", "123456");
        // The login answer arrives asynchronously, so the test waits until the activity either
        // starts the next screen or finishes.
        Stubs.await(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        // A successful login saves the account under SAVE_LOGIN.
        assertEquals("zhangsan", SharedPreferencesUtils.get(activity, "SAVE_LOGIN", ""));
        // MainActivity is built without an intent, so the single section title 一标段 it shows must
        // come from what login stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("一标段", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithServerMessage() throws Exception {
        LoginActivity activity = login("zhangsan", "654321");
        Stubs.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused login must leave no token saved.
        assertEquals("", SharedPreferencesUtils.get(activity, "SAVE_TOKEN", ""));
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        // Each pair leaves one field empty, first the account, then the password.
        for (String[] fields : new String[][]{{"", "123456"}, {"zhangsan", ""}}) {
            LoginActivity activity = login(fields[0], fields[1]);
            assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
            // the progress dialog opens only with the request
            assertNull(ShadowDialog.getLatestDialog());
            // Validation fails before any request, so the login screen stays open.
            assertFalse(activity.isFinishing());
        }
    }
}
