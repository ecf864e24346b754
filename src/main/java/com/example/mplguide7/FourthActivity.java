/*
 * Shows eight image buttons that each lead to FifthActivity through the same interstitial ad step,
 * and loads a banner ad. Every tap goes through countAds, which picks AdMob, Facebook or AppNext
 * from the configured interstitial type or, when none matches, from the static counter shared
 * through Global_class. The AdMob and Facebook loaders show a progress dialog and race the ad
 * against an 8 second timeout; a failure before the timeout falls back to AppNext. A close,
 * timeout, missing network or AppNext setup problem leads to goToNextLevel.
 */
package com.example.mplguide7;

import static com.example.mplguide7.Global_class.AdsAppNext;
import static com.example.mplguide7.Global_class.AdsFaceBook;
import static com.example.mplguide7.Global_class.AdsGoogle;
import static com.example.mplguide7.Global_class.AdsTypeBanner;
import static com.example.mplguide7.Global_class.AdsTypeInterstial;
import static com.example.mplguide7.Global_class.CheckInternetConnection;
import static com.example.mplguide7.Global_class.clickcountFb;
import static com.example.mplguide7.Global_class.clickcountadmob;
import static com.example.mplguide7.Global_class.count;
import static com.example.mplguide7.Global_class.fullAppNext;
import static com.example.mplguide7.SplashActivity.FB_inter;
import static com.example.mplguide7.SplashActivity.Google_inter;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class FourthActivity extends AppCompatActivity {

    ImageView txtMovies,txtTvSeries,txtOriginals,txtIndia,txtTrendingToday,txtTrialVersion,txts7,txts8;
    private final String TAG = FourthActivity.class.getSimpleName();

    int requestCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The eight ids looked up below must exist in activity_fourth; a null view would fail when
        // its listener is set.
        setContentView(R.layout.activity_fourth);

        txtMovies= findViewById(R.id.txtMovies);
        txtTvSeries= findViewById(R.id.txtTvSeries);
        txtOriginals= findViewById(R.id.txtOriginals);
        txtIndia= findViewById(R.id.txtIndia);
        txtTrendingToday= findViewById(R.id.txtTrendingToday);
        txtTrialVersion= findViewById(R.id.txtTrialVersion);
        txts7= findViewById(R.id.txts7);
        txts8= findViewById(R.id.txts8);

        // All eight buttons act the same way. Which one was tapped is not passed on, so each leads
        // to the same screen after the ad step.
        txtMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        txtTvSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();

            }
        });

        txtOriginals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        txtIndia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        txtTrendingToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        txtTrialVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        txts7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        txts8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        // Only a banner is loaded on this screen; there is no native slot.
        loadAds();
    }

    /**
     * Chooses the banner provider from AdsTypeBanner. A value that matches neither AdsGoogle nor
     * AdsFaceBook, including the initial empty string, loads no banner. AdsLoad does the actual
     * loading.
     */
    private void loadAds() {

        if (AdsTypeBanner.equals(AdsGoogle)){
            AdsLoad.loadBannerAdsAdmob(FourthActivity.this,getAdSize());
        }
        else if (AdsTypeBanner.equals(AdsFaceBook)){
            AdsLoad.loadBannerAdsFb(FourthActivity.this);
        }
    }

    /**
     * Divides the screen width in pixels by the density to get the density-independent width the
     * adaptive anchored banner takes. For example, 720 px at density 2.0 gives 360 dp; fractions
     * are truncated by the cast.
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
     * A configured interstitial type fixes the provider for every tap. Otherwise the rotation uses
     * the static count, which is shared with other screens. With clickcountFb 2 and
     * clickcountadmob 4, count 0 and 1 give AppNext, 2 gives Facebook, 3 gives AppNext, and 4
     * gives AdMob and resets count to 0.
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

            // The AdMob branch is tested first and resets count instead of incrementing it, which
            // starts the cycle again.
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
     * Without a network it goes on at once, after the toast from CheckInternetConnection. With a
     * network, the timeout and the listener both test whether the dialog is showing; the first to
     * find it open dismisses it and decides what happens next.
     */
    private void loadInterstitialAdsFB() {

        if (CheckInternetConnection(FourthActivity.this)) {


            // A single-element array lets the listener and the delayed runnable share one mutable
            // flag.
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(FourthActivity.this);
            dialog.setMessage("Please wait...");
            dialog.show();

            final InterstitialAd interstitialAd = new InterstitialAd(FourthActivity.this, FB_inter);

            interstitialAd.loadAd();

            // 8000 ms caps how long the dialog blocks the user before FifthActivity opens.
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

                // Dismissing a shown ad is the usual way on to FifthActivity.
                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Interstitial dismissed callback

                    goToNextLevel();

                }

                // An error while the dialog is still open hands off to AppNext, which navigates on
                // its own. After the timeout, the error is ignored.
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Ad error callback

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }

                }

                // A late load, after the timeout has dismissed the dialog, is not shown.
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
     * Uses the same dialog, timeout and AppNext fallback as the Facebook loader, with the Google
     * InterstitialAd and Google_inter as its unit ID.
     */
    private void loadInterstitialAdAdmob() {

        if (CheckInternetConnection(FourthActivity.this)){
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(FourthActivity.this);
            dialog.setMessage("Please wait ...");
            dialog.show();

            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(FourthActivity.this);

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
                // The error code is not used. The fallback runs only if the timeout has not fired
                // yet.
                @Override
                public void onAdFailedToLoad(int i) {

                    // Ad failed to load then redirect ads

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }

                }

                // Closing the displayed ad continues to FifthActivity.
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
     * This loader has no network check and no timeout, so its callbacks and setup checks alone
     * decide when to continue. countAds calls it, and so do the AdMob and Facebook failure paths.
     * The dialog stays showing under the ad until it closes or errors.
     */
    private void loadInterstitialAdsAppNext() {

        final ProgressDialog progressDialog = new ProgressDialog(FourthActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        try {
            final Interstitial interstitial = new Interstitial(FourthActivity.this, fullAppNext);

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


            // The placement ID "NA" means no load is attempted; the dialog closes and navigation
            // follows at once.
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
     * Opens FifthActivity and keeps this activity on the back stack.
     */
    private void goToNextLevel() {
        Intent intent = new Intent(this,FifthActivity.class);
        startActivity(intent);
    }
}
