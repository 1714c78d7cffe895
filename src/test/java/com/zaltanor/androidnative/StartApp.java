/*
 * Runs the app from its launcher entry against a fresh server, then prints the splash screen and
 * the screen it opens next, each as its class name and visible texts.
 */
package com.zaltanor.androidnative;

import android.app.Activity;
import android.content.Intent;

import com.zaltanor.androidnative.mvp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): launches the launcher activity against the stand-in server,
 * lets the splash timer and the connection run, and prints the activity showing and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        TestServer.start();
        // Uses the same action and category a launcher sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Printed before the looper runs, so the output shows the splash as it was first set up.
        print(activity);
        // Advances 2500 ms of looper time past the splash delay, then waits until the connection
        // has started the next activity.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        TestServer.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Builds the started activity from its own intent, with the class resolved by name.
        print(Robolectric.buildActivity(classOf(next), next).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // The intent names the class only as a string, and an unknown name surfaces as
            // IllegalStateException.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        TestServer.await(() -> true);
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        // Prints one shown TextView's text per line, in layout order.
        System.out.println(TestServer.texts(activity.getWindow().getDecorView()));
    }
}
