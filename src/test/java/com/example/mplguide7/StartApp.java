/*
 * Drives the app as the other tests do but prints instead of asserting. Each screen reached is
 * built from the intent its predecessor started. When nothing starts within next's 10 s, the next
 * id from taps is tapped on the current screen. The run ends once no screen starts and no taps
 * remain.
 */
package com.example.mplguide7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, outside the default test run: mvn -q test -Dtest=StartApp [-Dtaps=id,id,...]
 * Starts the config server replacement on a free loopback port, launches the manifest's launcher
 * activity and follows each screen that opens, printing its name and the texts it shows. The ids
 * in taps are tapped in order on the screens as they come; an intent to another app is printed.
 */
public class StartApp extends Screens {

    @Test
    public void start() throws Exception {
        HttpServer server = ConfigServer.start(ConfigServer.ROWS);
        Global_class.ConfigUrl = ConfigServer.url(server);
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity, so the walk begins where
        // Android would.
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print(screen);
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        // An unset property splits to one empty string, which this removes so that no taps means
        // none.
        taps.remove("");
        for (Intent next = next(screen); next != null || !taps.isEmpty(); next = next(screen)) {
            if (next == null) {
                String id = taps.poll();
                System.out.println("tap " + id);
                tap(screen, id);
            } else if (next.getComponent() == null) {
                System.out.println("  to another app: " + next.getAction() + " "
                        + (next.getData() != null ? next.getData() : next.getType() + " " + next.getStringExtra(Intent.EXTRA_TEXT)));
            } else {
                // Earlier screens are not destroyed; only the newest gets taps.
                screen = open(next);
                print(screen);
            }
        }
        server.stop(0);
    }

    private static void print(Activity screen) {
        System.out.println(screen.getLocalClassName());
        texts(screen.getWindow().getDecorView());
    }

    private static void texts(View view) {
        // Only visible, non-empty TextViews print; ad views match by package name, and as
        // ViewGroups their children are walked too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getClass().getName().matches("com\\.(google|facebook)\\..*")) {
            System.out.println("  ad view: " + view.getClass().getName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
