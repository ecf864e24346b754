/*
 * Gives tests one way to start screens, tap views by id name and find the screen a tap leads to.
 * next is the only step that waits; tap, started and screenOf act at once, so callers use next
 * when an interstitial or delay stands between tap and start.
 */
package com.example.mplguide7;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's screens in Robolectric as Android would join them: each started intent's activity
 * is built, the main looper idled until Volley answers, and the clock advanced over the 3 s and
 * 8 s delays. The settings in Global_class are static, so each test starts from their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void defaults() {
        // Every test starts from empty types and a zero count and thresholds, not from values an
        // earlier test left.
        Global_class.AdsTypeInterstial = Global_class.AdsTypeBanner = Global_class.AdsTypeNative = "";
        Global_class.fullAppNext = "";
        Global_class.count = Global_class.clickcountadmob = Global_class.clickcountFb = 0;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start, postCreate, resume and visible, so layout and ads are in place
        // on return.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Builds the activity that an intent of the app names. */
    static Activity open(Intent intent) {
        return Robolectric.buildActivity(screenOf(intent).asSubclass(Activity.class), intent).setup().get();
    }

    /** The next intent that the screen starts within 10 s of its clock, or null. */
    static Intent next(Activity activity) throws InterruptedException {
        // Each of up to 100 rounds runs what is due, sleeps 20 ms of real time so background
        // threads can post answers, then moves the looper clock 100 ms: 100 rounds cover 10 s, for
        // at most about 2 s of real sleep.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    static void tap(Activity activity, String id) {
        // An unknown name gives id 0, so findViewById gives null and the assert names the id and
        // screen.
        View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        assertNotNull("no view " + id + " on " + activity.getLocalClassName(), view);
        view.performClick();
    }

    /** The screen that a tap on the view opens, after its interstitial. */
    static Class<?> tapTo(Activity activity, String id) throws InterruptedException {
        tap(activity, id);
        Intent next = next(activity);
        return next == null ? null : screenOf(next);
    }

    /** The screen that the activity has started already, without waiting. */
    static Class<?> started(Activity activity) {
        // With nothing started yet, screenOf gets null and throws NullPointerException.
        return screenOf(shadowOf(activity).getNextStartedActivity());
    }

    static Class<?> screenOf(Intent intent) {
        try {
            // An intent to another app has no component and throws NullPointerException here;
            // ClassNotFoundException becomes an AssertionError so callers need not declare it.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
