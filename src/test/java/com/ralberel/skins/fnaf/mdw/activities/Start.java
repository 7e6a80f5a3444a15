/*
 * Prints the text a user would see in two starting states, and asserts nothing. Each test resets
 * the process through PlayerHost and launches the screen. show then walks the content view
 * depth-first, collecting every TextView's text, and appends the title and text of each posted
 * notification before a single println.
 */
package com.ralberel.skins.fnaf.mdw.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app's start in its host, Robolectric (README's "Start"; not part of the test run): starts
 * the launcher activity over two stored sounds and over an empty database, and prints what the
 * screen and the notification show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void withTwoSounds() throws Exception {
        PlayerHost.freshProcess();
        PlayerHost.storeTwoSounds();
        show("Two sounds", PlayerHost.launch(null));
    }

    @Test
    public void withEmptyDatabase() throws Exception {
        PlayerHost.freshProcess();
        show("Empty database", PlayerHost.launch(null));
    }

    private static void show(String run, Activity screen) {
        StringBuilder out = new StringBuilder("== " + run + " ==\nScreen:");
        // Starts at android.R.id.content, so only the app's own layout is walked and not the
        // window decor.
        texts(screen.getWindow().getDecorView().findViewById(android.R.id.content), out);
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // With an empty database no notification is posted, so this loop adds nothing.
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            out.append("\nNotification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(' ').append(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Buttons extend TextView, so their labels appear in the output too.
        if (view instanceof TextView) out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
