/*
 * Screen with two image buttons that both lead to FourthActivity through an interstitial ad, while
 * a native ad and a banner ad are loaded on entry. onCreate wires both clicks to countAds and
 * calls loadAds, which hands the work to AdsLoad according to Global_class.AdsTypeNative and
 * AdsTypeBanner. countAds makes the same network choice as the splash screen, and because
 * Global_class.count is static, the rotation carries on from earlier screens. The ad unit IDs are
 * read from SplashActivity's static fields, which come from the remote config.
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

public class ThirdActivity extends AppCompatActivity {

    private ImageView playgame;
    private ImageView mpllive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);

        playgame = findViewById(R.id.playgame);
        mpllive = findViewById(R.id.mpllive);

        // Both buttons run countAds. The loader it picks tries an interstitial and then opens
        // FourthActivity.
        playgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });

        mpllive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countAds();
            }
        });
        loadAds();

    }

    /**
     * The native slot and the banner slot are each filled only when their config value equals
     * AdsGoogle or AdsFaceBook; any other value, an Appnext type included, leaves that slot
     * without an ad. equals is called on both values, so they must be set before this screen
     * opens.
     */
    private void loadAds() {

        if (Global_class.AdsTypeNative.equals(Global_class.AdsGoogle)) {
            AdsLoad.loadNativeAdMob(ThirdActivity.this);
        } else if (Global_class.AdsTypeNative.equals(Global_class.AdsFaceBook)) {
            AdsLoad.loadNativeAdFB(ThirdActivity.this);
        }

        if (Global_class.AdsTypeBanner.equals(Global_class.AdsGoogle)) {
            AdsLoad.loadBannerAdsAdmob(ThirdActivity.this, getAdSize());
        } else if (Global_class.AdsTypeBanner.equals(Global_class.AdsFaceBook)) {
            AdsLoad.loadBannerAdsFb(ThirdActivity.this);
        }
    }

    /**
     * Converts the screen width from pixels to dp, because the adaptive banner call takes a width
     * in dp. Example: 1080 px at density 2.625 is 411.43, and the cast truncates it to 411 dp.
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
     * Makes the same choice as SplashActivity.countAds on the same static counter. Example with
     * clickcountadmob 2 and clickcountFb 5: count 0 and count 1 give Appnext, and count 2 gives
     * AdMob and resets to 0. Facebook is never picked here, because count resets before it can
     * reach 5.
     */
    private void countAds() {
        if (Global_class.AdsTypeInterstial.equals(Global_class.AdsGoogle)) {
            loadInterstitialAdAdmob();
        } else if (Global_class.AdsTypeInterstial.equals(Global_class.AdsFaceBook)) {
            loadInterstitialAdsFB();
        } else if (Global_class.AdsTypeInterstial.equals(Global_class.AdsAppNext)) {
            loadInterstitialAdsAppNext();
        } else {
            if (Global_class.count == Global_class.clickcountadmob) {
                Global_class.count = 0;
                loadInterstitialAdAdmob();
            } else if (Global_class.count == Global_class.clickcountFb) {
                Global_class.count++;
                loadInterstitialAdsFB();
            } else {
                Global_class.count++;
                loadInterstitialAdsAppNext();
            }
        }
    }

    /**
     * Follows the splash screen's Facebook flow, with the same 8 s timer and Appnext fallback, but
     * reads SplashActivity.FB_inter and opens FourthActivity on every exit.
     */
    private void loadInterstitialAdsFB() {
        if (Global_class.CheckInternetConnection(ThirdActivity.this)) {
            final boolean[] isLoaded = {false};
            ProgressDialog dialog = new ProgressDialog(ThirdActivity.this);
            dialog.setMessage("Please wait...");
            dialog.show();
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(ThirdActivity.this, SplashActivity.FB_inter);
            interstitialAd.loadAd();

            // This timer acts only if neither the load callback nor the error callback has
            // dismissed the dialog within 8 s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoaded[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    goToNextLevel();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // An error while the dialog is up falls back to Appnext. An error after the
                    // timer has fired is ignored.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            };

            // The listener is attached only through this config, which the second loadAd call
            // passes.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();

            interstitialAd.loadAd(loadAdConfig);
        } else {
            goToNextLevel();
        }
    }

    /**
     * The interstitial is shown only if it loads while the dialog is still up within the 8 s
     * window. Closing the ad opens FourthActivity, and a load failure falls back to Appnext.
     */
    private void loadInterstitialAdAdmob() {
        if (Global_class.CheckInternetConnection(ThirdActivity.this)) {
            final boolean[] isLoaded = {false};
            ProgressDialog dialog = new ProgressDialog(ThirdActivity.this);
            dialog.setMessage("Please wait ...");
            dialog.show();
            // Written fully qualified because the imported InterstitialAd in this file is the
            // Facebook class.
            com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ThirdActivity.this);
            mInterstitialAd.setAdUnitId(SplashActivity.Google_inter);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoaded[0]) {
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
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdClosed() {
                    goToNextLevel();
                }
            });
        } else {
            goToNextLevel();
        }
    }

    /**
     * There is no connection check and no timer. The dialog stays until a callback fires or the NA
     * or exception branch runs, and while the ad is shown it stays up until the ad closes.
     */
    private void loadInterstitialAdsAppNext() {

        ProgressDialog dialog1 = new ProgressDialog(ThirdActivity.this);
        dialog1.setMessage("Please wait...");
        dialog1.show();
        try {
            Interstitial interstitial = new Interstitial(ThirdActivity.this, Global_class.fullAppNext);

            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {

                    if (!interstitial.isAdLoaded()) {
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                        goToNextLevel();
                    } else {
                        interstitial.showAd();
                    }
                }
            });


            //Assign callback for when the ad was opened.
            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                }
            });

            //Assign callback for when the ad was clicked.
            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });

            //Assign callback for when the ad was closed.
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                    goToNextLevel();
                }
            });

            //Assign callback for when the ad loading occurred an error.
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                    goToNextLevel();
                }
            });
            // As on the splash screen, placement "NA" switches Appnext off and the next screen
            // opens at once.
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();

            } else {
                dialog1.dismiss();
                goToNextLevel();
            }

        } catch (Exception e) {
            dialog1.dismiss();
            goToNextLevel();
            e.printStackTrace();
        }
    }

    /**
     * finish is not called, so this activity stays on the back stack under FourthActivity, and
     * pressing Back returns here.
     */
    private void goToNextLevel() {
        Intent i = new Intent(ThirdActivity.this, FourthActivity.class);
        startActivity(i);
    }
}
