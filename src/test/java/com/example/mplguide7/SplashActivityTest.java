/*
 * Runs SplashActivity against ConfigServer, serving either the shipped rows or a temporary folder
 * holding one edited row. The tests then check which screen the splash opens and what it copies
 * into the static settings. Every broken config still lands on MainActivity. serve restarts the
 * server so one test can switch rows several times, and @After stops the last one.
 */
package com.example.mplguide7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLog;

public class SplashActivityTest extends Screens {

    @Rule
    public TemporaryFolder rows = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(Path rowsFolder) throws Exception {
        // Stopping first frees the previous server when one test serves several row sets.
        stop();
        server = ConfigServer.start(rowsFolder);
        // SplashActivity fetches from Global_class.ConfigUrl, so pointing it at this server is
        // what makes the rows reach the app.
        Global_class.ConfigUrl = ConfigServer.url(server);
    }

    /** Serves the shipped row for this package, changed by the key and value pairs given. */
    private void serveRow(String... changes) throws Exception {
        Path shipped = ConfigServer.ROWS.resolve("com.example.mplguide7.json");
        JSONObject row = new JSONObject(Files.readString(shipped));
        // Changes come as key, value pairs: ("version_code", null) removes the key and any other
        // value is put as a string. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < changes.length; i += 2) {
            if (changes[i + 1] == null) {
                row.remove(changes[i]);
            } else {
                row.put(changes[i], changes[i + 1]);
            }
        }
        // The edited row keeps the shipped file name, in a folder of its own.
        Files.writeString(rows.getRoot().toPath().resolve("com.example.mplguide7.json"), row.toString());
        serve(rows.getRoot().toPath());
    }

    @Test
    public void onlineVersion10KeepsConfigAndOpensMainActivity() throws Exception {
        serve(ConfigServer.ROWS);
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(MainActivity.class, screenOf(next(splash)));
        assertTrue(splash.isFinishing());
        // These are the shipped row's own values, so the config was copied and not left at the
        // defaults.
        assertEquals("ca-app-pub-0000000000000000~0000000000", SplashActivity.APP_id);
        assertEquals("000000000000000_1000000003", SplashActivity.FB_native);
        assertEquals("Google", Global_class.AdsTypeInterstial);
        assertEquals("FaceBook", Global_class.AdsTypeNative);
        assertEquals(3, Global_class.clickcountadmob);
        assertEquals(1, Global_class.clickcountFb);
    }

    @Test
    public void versionNaOpensNewAppLink() throws Exception {
        serveRow("version_code", "NA", "app_link_new", "https://example.com/new-app");
        Activity screen = open(next(start(SplashActivity.class)));
        assertTrue(screen instanceof OpenNewAppsActivity);
        TextView text = screen.findViewById(R.id.text_app);
        assertEquals("My New App in Play Store is: \nhttps://example.com/new-app", text.getText().toString());
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // The link is also a URLSpan; with no span, links[0] would throw.
        assertEquals("https://example.com/new-app", links[0].getURL());
    }

    @Test
    public void offlineOpensMainActivityWithoutConfig() throws Exception {
        offline();
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(MainActivity.class, screenOf(next(splash)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configFaultsOpenMainActivity() throws Exception {
        // The temporary folder is still empty here, so the server has no row for this package.
        serve(rows.getRoot().toPath());
        assertEquals("empty result", MainActivity.class, screenOf(next(start(SplashActivity.class))));
        serveRow("version_code", null);
        assertEquals("missing key", MainActivity.class, screenOf(next(start(SplashActivity.class))));
        serveRow("clickcountFb", "");
        assertEquals("blank count", MainActivity.class, screenOf(next(start(SplashActivity.class))));
        serveRow("version_code", "2.0");
        SplashActivity other = start(SplashActivity.class);
        assertEquals("other version", MainActivity.class, screenOf(next(other)));
        assertTrue(other.isFinishing());
        // Replacing getAds gives a path the server does not answer, and the Volley error is logged
        // under the tag checked below.
        Global_class.ConfigUrl = ConfigServer.url(server).replace("getAds", "missing");
        assertEquals("HTTP error", MainActivity.class, screenOf(next(start(SplashActivity.class))));
        assertFalse(ShadowLog.getLogsForTag("Error is: ").isEmpty());
    }
}
