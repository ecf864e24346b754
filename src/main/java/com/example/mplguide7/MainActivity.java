/*
 * Shows a start screen that loads native and banner ads on creation and, when the start image is
 * tapped, picks an interstitial network, shows its ad behind a "Please wait" dialog and then opens
 * FirstActivity. The network choice comes from static settings in Global_class, including a click
 * counter that this screen advances and resets. Each AdMob or Facebook attempt races an 8-second
 * timer against the load callbacks, and whether the dialog is still showing decides which of them
 * acts. A failed load falls back to AppNext. The next screen opens after the ad closes, on error,
 * on timeout or when there is no connection.
 */
package com.example.mplguide7;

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

public class MainActivity extends AppCompatActivity {


    /**
     * Tapping this image is the only trigger for the interstitial flow in this screen.
     */
    private ImageView getstart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getstart=findViewById(R.id.getstart);
        getstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countAds();
            }
        });
        // Native and banner ads load as soon as the screen is created, independent of any tap.
        loadAds();

    }



    /**
     * The native and banner slots are each filled from Google or Facebook according to their own
     * Global_class setting; any other value leaves that slot unloaded.
     */
    private void loadAds() {
        if (Global_class.AdsTypeNative.equals(Global_class.AdsGoogle)) {
            AdsLoad.loadNativeAdMob(this);
        } else if (Global_class.AdsTypeNative.equals(Global_class.AdsFaceBook)) {
            AdsLoad.loadNativeAdFB(this);
        }
        if (Global_class.AdsTypeBanner.equals(Global_class.AdsGoogle)) {
            AdsLoad.loadBannerAdsAdmob(this, getAdSize());
        } else if (Global_class.AdsTypeBanner.equals(Global_class.AdsFaceBook)) {
            AdsLoad.loadBannerAdsFb(this);
        }
    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks AdMob for an
     * anchored adaptive banner of that width for the current orientation.
     */
    public AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The cast truncates: a 1080-pixel-wide screen at density 2.75 gives 392.7, so the banner
        // requested is 392 dp wide.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A fixed setting of Google, Facebook or AppNext uses that network on every tap; any other
     * value rotates networks on the shared Global_class.count, which keeps its value between taps
     * and is also advanced by SecondActivity.
     */
    private void countAds() {
        if (Global_class.AdsTypeInterstial.equals(Global_class.AdsGoogle)) {
            loadInterstitialAdAdmob();
        } else if (Global_class.AdsTypeInterstial.equals(Global_class.AdsFaceBook)) {
            loadInterstitialAdsFB();
        } else if (Global_class.AdsTypeInterstial.equals(Global_class.AdsAppNext)) {
            loadInterstitialAdsAppNext();
        } else {
            // The AdMob check comes first, so if both thresholds were equal AdMob wins and the
            // counter resets. For example, with clickcountadmob 3 and clickcountFb 1, taps
            // starting from 0 show AppNext (count becomes 1), Facebook (2), AppNext (3), then
            // AdMob (back to 0).
            if (Global_class.count==Global_class.clickcountadmob){
                Global_class.count=0;
                loadInterstitialAdAdmob();
            }else if (Global_class.count==Global_class.clickcountFb){
                Global_class.count++;
                loadInterstitialAdsFB();
            }else {
                Global_class.count++;
                loadInterstitialAdsAppNext();
            }
        }
    }

    /**
     * Shows a Facebook interstitial as soon as it loads; without a connection the user goes
     * straight to the next screen.
     */
    private void loadInterstitialAdsFB() {
        if (Global_class.CheckInternetConnection(this)) {

            // A one-element array lets the anonymous timer and listener change a flag held in a
            // final local variable.
            final boolean[] mFbLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("Please wait...");
            dialog.show();

            final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this, SplashActivity.FB_inter);

            interstitialAd.loadAd();

            // After eight seconds, a dialog that is still showing means neither load nor error has
            // arrived, so it is closed and the user moves on unless the ad has loaded. An ad that
            // loads after this finds the dialog gone and is not shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!mFbLoaded[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);

            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                // The next screen opens only after the user dismisses the displayed ad.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    goToNextLevel();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    mFbLoaded[0] = true;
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
                            .withAdListener(listener)
                            .build());
        } else {
            // With no connection no ad is requested at all.
            goToNextLevel();
        }

    }

    /**
     * Follows the same dialog, 8-second timeout and AppNext fallback scheme as the Facebook path,
     * using the Google interstitial unit ID taken from SplashActivity.
     */
    private void loadInterstitialAdAdmob() {
        if (Global_class.CheckInternetConnection(this)) {
            final boolean[] mGLoaded = {false};

            final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("Please wait ...");
            dialog.show();

            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
            mInterstitialAd.setAdUnitId(SplashActivity.Google_inter);

            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!mGLoaded[0]) {
                            goToNextLevel();
                        }

                    }
                }
            }, 8000);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // The isShowing check makes this callback and the timer mutually exclusive:
                    // whichever runs first dismisses the dialog and the other does nothing with
                    // it.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    mGLoaded[0] = true;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // As with Facebook, a failure after the timeout is ignored instead of falling
                    // back.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();

                        loadInterstitialAdsAppNext();

                    }
                }

                @Override
                public void onAdClosed() {
                    // Navigation waits for the shown ad to be closed.
                    goToNextLevel();
                }

            });
        } else {
            goToNextLevel();
        }
        }

    /**
     * Loads and shows an AppNext interstitial under its own dialog, with no timeout and no
     * connection check, which is why it can serve as the fallback for the other two networks. The
     * dialog is closed and the next screen opened on ad close, on error, when the ad reports
     * loaded but is unavailable, when the placement is "NA", or when setup throws.
     */
    private void loadInterstitialAdsAppNext() {


        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        try{
            final Interstitial interstitial = new Interstitial(MainActivity.this, Global_class.fullAppNext);
            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementID) {
                    // While the ad is displayed the dialog stays up beneath it and is dismissed
                    // only in the close callback.
                    if(interstitial.isAdLoaded()){
                        interstitial.showAd();
                    }else {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        goToNextLevel();
                    }
                }

            });
            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });
            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });

            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    goToNextLevel();
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    goToNextLevel();
                }
            });

            // A placement ID equal to "NA" skips loading entirely and moves on at once.
            if(!interstitial.getPlacementID().equals("NA")){
                interstitial.loadAd();
            }else {
                progressDialog.dismiss();
                goToNextLevel();
            }
        }catch (Exception e){
            // Any exception while building or configuring the interstitial still clears the dialog
            // and lets the user continue.
            progressDialog.dismiss();
            goToNextLevel();
            e.printStackTrace();
        }

    }

    /**
     * Starts FirstActivity without finishing this one, so this screen stays in the back stack.
     */
    private void goToNextLevel() {
        startActivity(new Intent(this, FirstActivity.class));
    }


    @Override
    public void onBackPressed() {
       // The default Back handling runs first, then ExitActivity is launched.
       super.onBackPressed();
       startActivity(new Intent(this, ExitActivity.class));
    }
}
