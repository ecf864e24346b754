/*
 * Shows the start screen with start, rate and share buttons, loads banner and native ads into it,
 * and puts an interstitial ad between a start tap and SecondActivity. A start tap goes to
 * countAds, which picks AdMob, Facebook or AppNext from the configured interstitial type, or, when
 * no type matches, from the static click counter in Global_class. The AdMob and Facebook loaders
 * show a progress dialog and race the ad against an 8 second timeout. A close, timeout or missing
 * network leads to goToNextLevel, and a load failure before the timeout falls back to AppNext.
 * Type strings and ad IDs are read from static fields each time a method runs.
 */
package com.example.mplguide7;

import static com.example.mplguide7.Global_class.AdsAppNext;
import static com.example.mplguide7.Global_class.AdsFaceBook;
import static com.example.mplguide7.Global_class.AdsGoogle;
import static com.example.mplguide7.Global_class.AdsTypeBanner;
import static com.example.mplguide7.Global_class.AdsTypeInterstial;
import static com.example.mplguide7.Global_class.AdsTypeNative;
import static com.example.mplguide7.Global_class.CheckInternetConnection;
import static com.example.mplguide7.Global_class.clickcountFb;
import static com.example.mplguide7.Global_class.clickcountadmob;
import static com.example.mplguide7.Global_class.count;
import static com.example.mplguide7.Global_class.fullAppNext;
import static com.example.mplguide7.SplashActivity.FB_inter;
import static com.example.mplguide7.SplashActivity.Google_inter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class FirstActivity extends AppCompatActivity {

    private ImageView start,rate,share,more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below must exist in activity_first, or the listener setup that follows
        // fails on a null view.
        setContentView(R.layout.activity_first);

        start = findViewById(R.id.start);
        rate = findViewById(R.id.rate);
        share = findViewById(R.id.share);
        more = findViewById(R.id.more);

        // Start does not open the next screen itself; moving on happens inside whichever ad flow
        // countAds picks.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                countAds();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market: scheme opens this package's page in a store app that handles that
                // scheme. Without one, the same page opens from its web link.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        // Any app that accepts ACTION_SEND with text/plain can receive the store link for this
        // package.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String app_url =  "https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, app_url);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);


            }
        });


        // Banner and native ads load once per creation, after the views and listeners are in
        // place.
        loadAds();
    }

    /**
     * Chooses the provider for the native and banner slots separately from the configured type
     * strings. A type that matches neither AdsGoogle nor AdsFaceBook, such as the initial empty
     * string, loads nothing for that slot. The loading itself is handed to AdsLoad with this
     * activity.
     */
    private void loadAds() {

        if (AdsTypeNative.equals(AdsGoogle)){
            AdsLoad.loadNativeAdMob(FirstActivity.this);
        }
        else if (AdsTypeNative.equals(AdsFaceBook)){
            AdsLoad.loadNativeAdFB(FirstActivity.this);
        }

        if (AdsTypeBanner.equals(AdsGoogle)){
            AdsLoad.loadBannerAdsAdmob(FirstActivity.this,getAdSize());
        }
        else if (AdsTypeBanner.equals(AdsFaceBook)){
            AdsLoad.loadBannerAdsFb(FirstActivity.this);
        }
    }

    /**
     * Converts the display width from pixels to density-independent pixels, the unit the anchored
     * adaptive banner size takes. For example, 1080 px at density 2.75 gives 392.7, which the cast
     * truncates to 392. Only the AdMob banner uses this size.
     */
    public AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A configured interstitial type sends every tap to that one provider. Otherwise the static
     * count rotates providers. With clickcountFb 1 and clickcountadmob 3, taps give AppNext (count
     * 0→1), Facebook (1→2), AppNext (2→3), then AdMob (3→0). Because count is static, the rotation
     * carries on across the activities that run this same logic.
     */
    private void countAds() {

        if (AdsTypeInterstial.equals(AdsGoogle)){
            loadInterstitialAdAdmob();
        }
        else if (AdsTypeInterstial.equals(AdsFaceBook)){
            loadInterstitialAdsFB();
        }
        else if (AdsTypeInterstial.equals(AdsAppNext)){
            loadInterstitialAdsAppNext();
        }
        else {

            // The AdMob check comes first, so it wins if both thresholds are equal. Resetting to 0
            // here, instead of incrementing, closes the cycle.
            if (count == clickcountadmob){
                count=0;
                loadInterstitialAdAdmob();
            }
            else if(count == clickcountFb){
                count++;
                loadInterstitialAdsFB();
            }
            else {
                count++;
                loadInterstitialAdsAppNext();
            }
        }
    }

    /**
     * Without a network it moves straight on; CheckInternetConnection has already shown its toast
     * in that case. With a network, the dialog's showing state decides which of the timeout and
     * the listener acts first. Whichever finds the dialog still open dismisses it and chooses the
     * outcome.
     */
    private void loadInterstitialAdsFB() {

        if (CheckInternetConnection(FirstActivity.this)) {


            // This is a one-element array so that the anonymous listener and the timeout runnable
            // can both reach the same load flag.
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(FirstActivity.this);
            dialog.setMessage("Please wait...");
            dialog.show();

            // FB_inter is read from SplashActivity at the moment this runs.
            final InterstitialAd interstitialAd = new InterstitialAd(FirstActivity.this, FB_inter);

            interstitialAd.loadAd();

            // Posted to the looper of the click's thread; 8000 ms is the longest the user waits on
            // the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Timeout: move on if no ad has loaded yet
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoaded[0]){
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                // Closing a shown ad is the normal route to SecondActivity.
                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Interstitial dismissed callback

                    goToNextLevel();

                }

                // A failure before the timeout hands off to AppNext, which opens its own dialog
                // and moves on by itself. A failure after the timeout finds the dialog dismissed
                // and does nothing, because the timeout has already moved on.
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Ad error callback

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }

                }

                // An ad that arrives after the timeout is not shown, because the dialog check
                // fails. Setting isLoaded after that point changes nothing.
                @Override
                public void onAdLoaded(Ad ad) {

                    // Interstitial ad is loaded and ready to be displayed

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                            // Show the ad
                            interstitialAd.show();

                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("TAG", "Interstitial ad impression logged!");
                }


            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
        else {

            goToNextLevel();
        }
    }

    /**
     * Follows the same dialog, timeout and AppNext fallback pattern as the Facebook loader, using
     * the Google InterstitialAd with Google_inter as its unit ID.
     */
    private void loadInterstitialAdAdmob() {

        if (CheckInternetConnection(FirstActivity.this)){
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(FirstActivity.this);
            dialog.setMessage("Please wait ...");
            dialog.show();

            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(FirstActivity.this);

            mInterstitialAd.setAdUnitId(Google_inter);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Timeout: move on if no ad has loaded yet
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoaded[0]){
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                            mInterstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;
                }
                // The error code is ignored; AppNext is tried only while the dialog is still up,
                // meaning before the timeout.
                @Override
                public void onAdFailedToLoad(int i) {

                    // Ad failed to load then redirect ads

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }

                }

                // Closing the shown ad moves on to SecondActivity.
                @Override
                public void onAdClosed() {

                    goToNextLevel();


                }
            });



        }
        else {
            goToNextLevel();
        }


    }

    /**
     * Unlike the other two loaders, this one checks no network and sets no timeout, so only its
     * callbacks or the setup checks decide when to move on. It runs directly from countAds and as
     * the fallback when AdMob or Facebook fails. The dialog stays up while the ad is displayed and
     * is dismissed on close or error.
     */
    private void loadInterstitialAdsAppNext() {

        final ProgressDialog progressDialog = new ProgressDialog(FirstActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        try {
            // fullAppNext supplies the placement ID; it is read from Global_class each time.
            final Interstitial interstitial = new Interstitial(FirstActivity.this, fullAppNext);

            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementID) {
                    // Interstitial object was loaded with Placement ID - "placementID"

                    if (interstitial.isAdLoaded()) {
                        interstitial.showAd();
                    } else
                    {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        goToNextLevel();
                    }
                }


            });


            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                    // Interstitial was opened
                }
            });


            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                    // Interstitial clicked
                }
            });



            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // Interstitial was closed
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    goToNextLevel();
                }
            });

            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    goToNextLevel();
                }
            });


            // A placement ID equal to "NA" skips loading and moves on at once.
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();
            } else
            {
                progressDialog.dismiss();
                goToNextLevel();
            }

        }
        catch (Exception e) {
            progressDialog.dismiss();
            goToNextLevel();


            e.printStackTrace();
        }

    }

    /**
     * Starts SecondActivity without finishing this one, so Back returns here. It is reached from
     * several callbacks, so one tap can open the screen more than once if two of them run.
     */
    private void goToNextLevel() {
        Intent intent = new Intent(this,SecondActivity.class);
        startActivity(intent);
    }

}
