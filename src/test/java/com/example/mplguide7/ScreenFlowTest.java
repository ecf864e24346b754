/*
 * Walks every screen's tappable views through the Screens helpers, checking the screen each tap
 * opens, the intents handed to other apps, the ad views placed in containers and the texts shown.
 * AdsTypeInterstial stays at the empty default here, and next waits out whichever interstitial
 * comes.
 */
package com.example.mplguide7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplay;

/** Each screen's taps, the stories, the ads and the exit screen. */
public class ScreenFlowTest extends Screens {

    @Test
    public void firstStartsSecondRatesAndShares() throws Exception {
        FirstActivity first = start(FirstActivity.class);
        assertEquals(SecondActivity.class, tapTo(first, "start"));
        tap(first, "rate");
        Intent rate = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.mplguide7", rate.getDataString());
        // From here startActivity throws ActivityNotFoundException for intents nothing resolves;
        // only the web URL is registered, so the market intent fails and the tap falls back to the
        // web link.
        shadowOf(first.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mplguide7"));
        shadowOf(first.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        tap(first, "rate");
        assertEquals(web.getData(), shadowOf(first).getNextStartedActivity().getData());
        shadowOf(first.getApplication()).checkActivities(false);
        tap(first, "share");
        Intent share = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.mplguide7", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void secondAndThirdGoOn() throws Exception {
        assertEquals(ThirdActivity.class, tapTo(start(SecondActivity.class), "mplguide"));
        ThirdActivity third = start(ThirdActivity.class);
        // Both taps use one instance; getNextStartedActivity consumes each intent, so the second
        // tapTo sees only its own.
        assertEquals(FourthActivity.class, tapTo(third, "playgame"));
        assertEquals(FourthActivity.class, tapTo(third, "mpllive"));
    }

    @Test
    public void everyFourthTileOpensFifth() throws Exception {
        FourthActivity fourth = start(FourthActivity.class);
        for (String tile : new String[] {"txtMovies", "txtTvSeries", "txtOriginals", "txtIndia", "txtTrendingToday", "txtTrialVersion", "txts7", "txts8"}) {
            // The tile id is the assertion message, so a failure names the tile.
            assertEquals(tile, FifthActivity.class, tapTo(fourth, tile));
        }
    }

    @Test
    public void everyFifthTileShowsItsOwnStory() throws Exception {
        FifthActivity fifth = start(FifthActivity.class);
        // The expected texts come from the activity's own fields, so the test follows edits to the
        // stories.
        String[] stories = {fifth.str1, fifth.str2, fifth.str3, fifth.str4, fifth.str5, fifth.str6, fifth.str7};
        for (int i = 0; i < stories.length; i++) {
            tap(fifth, "txtstr" + (i + 1));
            Activity detail = open(next(fifth));
            // pos is static and zero-based: txtstr1 sets it to 0, txtstr7 to 6.
            assertEquals(i, FifthActivity.pos);
            assertEquals(stories[i], ((TextView) detail.findViewById(R.id.txtDetail)).getText().toString());
        }
    }

    @Test
    public void adsFollowTheConfiguredNetworks() {
        Global_class.AdsTypeBanner = "Google";
        Global_class.AdsTypeNative = "FaceBook";
        MainActivity main = start(MainActivity.class);
        assertTrue(adIn(main, R.id.banner_container) instanceof com.google.android.gms.ads.AdView);
        assertTrue(adIn(main, R.id.native_container) instanceof com.facebook.ads.AdView);
        Global_class.AdsTypeBanner = "FaceBook";
        Global_class.AdsTypeNative = "Google";
        ThirdActivity third = start(ThirdActivity.class);
        assertTrue(adIn(third, R.id.banner_container) instanceof com.facebook.ads.AdView);
        assertTrue(adIn(third, R.id.native_container) instanceof com.google.android.gms.ads.NativeExpressAdView);
        Global_class.AdsTypeNative = "AppNext";
        // An AppNext native adds no view, so the container has no children.
        assertEquals(0, ((ViewGroup) start(DetailActivity.class).findViewById(R.id.native_container)).getChildCount());
    }

    private static Object adIn(Activity screen, int container) {
        // An empty container gives null here, and null fails every instanceof check above.
        return ((ViewGroup) screen.findViewById(container)).getChildAt(0);
    }

    @Test
    public void adaptiveBannerWidthIsPixelsOverDensityTruncated() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setWidth(1080);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDensity(2.75f);
        // 1080 pixels over density 2.75 is 392.7, truncated to 392; the adaptive size keeps the
        // width it is given.
        assertEquals(392, start(SecondActivity.class).getAdSize().getWidth());
    }

    @Test
    public void detailShowsTheStoryItWasGiven() {
        Intent story = new Intent().putExtra("story", "A story");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, story).setup().get();
        assertEquals("A story", ((TextView) detail.findViewById(R.id.txtDetail)).getText().toString());
    }

    @Test
    public void exitYesClosesTheAppAndNoReturnsToMain() {
        ExitActivity exit = start(ExitActivity.class);
        exit.findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class, started(exit));
        assertTrue(exit.isFinishing());
        ExitActivity again = start(ExitActivity.class);
        again.findViewById(R.id.yes).performClick();
        assertTrue(again.isFinishing());
        // Yes finishes without starting any activity, unlike No.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
