package com.obrivik.engineeringimage;

import static org.junit.Assert.assertEquals;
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
        Stubs.await(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals("zhangsan", SharedPreferencesUtils.get(activity, "SAVE_LOGIN", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("一标段", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }
}
