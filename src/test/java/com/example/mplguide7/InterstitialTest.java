/*
 * Taps screens through the Screens helpers and reads which interstitial network ran from the
 * dialogs left behind. Each test sets Global_class's static settings first, relying on Screens'
 * @Before to clear them, then checks the network and the shared click count. Offline, placement
 * "NA" and connectivity tests cover paths that skip dialogs.
 */
package com.example.mplguide7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Which network each tap goes through, and how every path reaches the next screen. */
public class InterstitialTest extends Screens {

    /**
     * Taps the view, checks that the next screen opens, and tells which network's interstitial
     * came first: AdMob's dialog says "Please wait ...", Facebook's no fill falls back to a second,
     * AppNext's dialog, and AppNext alone shows one. Every dialog is gone at the end.
     */
    private static String network(Activity screen, String id, Class<?> nextScreen) throws Exception {
        // ShadowDialog keeps every dialog shown during the test, so counting first limits the
        // check to this tap's dialogs.
        int before = ShadowDialog.getShownDialogs().size();
        assertEquals(nextScreen, tapTo(screen, id));
        List<Dialog> shown = ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : shown) {
            assertFalse(dialog.isShowing());
        }
        // The first dialog must be a ProgressDialog or the cast throws; a tap that showed none
        // makes get(0) throw.
        if ("Please wait ...".contentEquals(shadowOf((ProgressDialog) shown.get(0)).getMessage())) {
            return Global_class.AdsGoogle;
        }
        // Facebook's no fill adds AppNext's dialog after its own, so two dialogs mean Facebook
        // went first.
        return shown.size() == 2 ? Global_class.AdsFaceBook : Global_class.AdsAppNext;
    }

    @Test
    public void kInterFixesTheNetwork() throws Exception {
        Global_class.AdsTypeInterstial = "Google";
        assertEquals("Google", network(start(FourthActivity.class), "txtMovies", FifthActivity.class));
        Global_class.AdsTypeInterstial = "FaceBook";
        assertEquals("FaceBook", network(start(FifthActivity.class), "txtstr1", DetailActivity.class));
        Global_class.AdsTypeInterstial = "AppNext";
        assertEquals("AppNext", network(start(MainActivity.class), "getstart", FirstActivity.class));
        assertEquals(0, Global_class.count);
    }

    @Test
    public void otherKInterRotatesByTheSharedCount() throws Exception {
        Global_class.AdsTypeInterstial = "other";
        Global_class.clickcountFb = 1;
        Global_class.clickcountadmob = 3;
        // Starting from count 0 with clickcountFb 1 and clickcountadmob 3, the taps go AppNext,
        // FaceBook, AppNext, then AdMob once count has reached 3, which resets it to 0.
        assertEquals("AppNext", network(start(MainActivity.class), "getstart", FirstActivity.class));
        assertEquals("FaceBook", network(start(FirstActivity.class), "start", SecondActivity.class));
        assertEquals("AppNext", network(start(SecondActivity.class), "mplguide", ThirdActivity.class));
        assertEquals(3, Global_class.count);
        assertEquals("Google", network(start(ThirdActivity.class), "mpllive", FourthActivity.class));
        assertEquals(0, Global_class.count);
    }

    @Test
    public void equalThresholdsGiveAdMobNotFacebook() throws Exception {
        // AdsTypeInterstial keeps the empty default, which rotates as "other" does; with both
        // thresholds at 1 the second tap goes to AdMob, so AdMob wins a tie.
        Global_class.clickcountFb = Global_class.clickcountadmob = 1;
        FourthActivity fourth = start(FourthActivity.class);
        assertEquals("AppNext", network(fourth, "txts7", FifthActivity.class));
        assertEquals("Google", network(fourth, "txts8", FifthActivity.class));
        assertEquals(0, Global_class.count);
    }

    @Test
    public void offlineAdMobAndFacebookToastAndGoOnAtOnce() {
        offline();
        for (String type : new String[] {"Google", "FaceBook"}) {
            Global_class.AdsTypeInterstial = type;
            ShadowToast.reset();
            SecondActivity second = start(SecondActivity.class);
            // Offline, the tap toasts and starts ThirdActivity with no dialog, so started is
            // checked without waiting.
            tap(second, "mplguide");
            assertEquals(ThirdActivity.class, started(second));
            assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        }
    }

    @Test
    public void appNextPlacementNaGoesStraightOn() {
        Global_class.AdsTypeInterstial = "AppNext";
        Global_class.fullAppNext = "NA";
        ThirdActivity third = start(ThirdActivity.class);
        // With placement "NA" a dialog was shown but is already dismissed, and FourthActivity
        // starts at once.
        tap(third, "playgame");
        assertEquals(FourthActivity.class, started(third));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkInternetConnectionColoursTheStatusBarOrToasts() {
        MainActivity main = start(MainActivity.class);
        assertTrue(Global_class.CheckInternetConnection(main));
        assertEquals(main.getResources().getColor(R.color.colorPrimary), main.getWindow().getStatusBarColor());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        offline();
        assertFalse(Global_class.CheckInternetConnection(main));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
