package com.obrivik.engineeringimage.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.engineeringimage.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.DocumentServer;
import stubserver.UpdateServer;

/**
 * The start: Robolectric is this phone app's host here. Like Android's launcher it starts the
 * launcher activity (with the server stand-ins running) and prints the visible screen.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("stubs.data"));
        DocumentServer dms = DocumentServer.start(9013, data, Files.createTempDirectory("dms").toFile());
        UpdateServer updates = UpdateServer.start(80, data, new File(System.getProperty("stubs.apk")));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.findViewById(android.R.id.content));
        } finally {
            dms.stop();
            updates.stop();
        }
    }

    /** Prints the text and hint of each visible text view, top to bottom. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String line = "[" + view.getClass().getSimpleName() + "] " + tv.getText();
            if (tv.getHint() != null) {
                line += " (" + tv.getHint() + ")";
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
