/*
 * Offers seven tappable image views, each tied to a fixed text passage, and opens DetailActivity
 * with the chosen passage as its "story" extra, but only after an interstitial ad step. Each tap
 * stores the pending Intent in a shared field and calls countAds, which picks a provider from
 * Global_class settings or rotates through providers with a shared counter. Each provider loader
 * shows a "Please wait" dialog and ends in goToNextLevel, which starts the stored Intent. That
 * call comes once the ad closes, after a failure, after an eight-second timeout, or at once when
 * there is no connection. A banner ad is also requested when the screen is created.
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

public class FifthActivity extends AppCompatActivity {

    /**
     * The passages str1 to str7 are sent unchanged, in the same order as the seven views, as the
     * detail text.
     */
    public  String str1 = "Dream11 provides a fantasy gaming platform for multiple sports such as cricket, football, basketball, kabaddi, hockey, volleyball, handball and baseball. It is an online game where users create a virtual team of real-life players and earn points based on the performances of these players in real matches.";
    public  String str2 = "Although there are some satates where Dream11 is not legal in India. This is becuase the laws in these states are unclear as to whwther games of skill may be played for a fee.It is completely safe to provide PAN and Bank details to Dream11 fantasy Cricket.";
    public   String str3 = "To withdraw your wallet money into your bank account, first, you need to verify your Dream11 account by entering your moile number..You will receive a one time password (OTP) on your provided mobile number. Enter the OTP. Even before your PAN is verified, you can play the game and start earning. ";
    public   String str4 = "After Creating your Dream11 team, choose a Captain for the team.You can create upto 6 teams per Match and choose to join a contests with any of the teams created !";
    public   String str5 = "if you're already on Dream11: based on your Dream11 playing history, you will be assigned a level. Join more cash Contests and keep levelling up. Once youve reached Level 3, continue playing in more cash Contests to Level up further.";
    public   String str6 = "The Company's business model is based on a single-match freemium model of daily fantasy sports on the Dream11 platform...The Company makes money by earning a small percentage of the bets made, just as a dealer does in a poker game. ";
    public   String str7 = "Dream11, the largest player in the online fantasy sports industry, said it pays 18% GST on its gross consideration (commissions) and is complaint with the current tax regulations.";

    /**
     * These are ImageViews despite their prefix; each acts only as a tap target for one passage.
     */
    ImageView txtstr1, txtstr2, txtstr3, txtstr4, txtstr5, txtstr6, txtstr7;

    /**
     * Holds the zero-based index, 0 to 6, of the passage last tapped. Being static, it is shared
     * across instances and readable from other classes; nothing in this file reads it.
     */
    public static int pos;
    /**
     * Holds the pending navigation target; each tap overwrites it. goToNextLevel launches whatever
     * is stored when an ad callback fires, so it must be assigned before countAds runs.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fifth);

        txtstr1 = findViewById(R.id.txtstr1);
        txtstr2 = findViewById(R.id.txtstr2);
        txtstr3 = findViewById(R.id.txtstr3);
        txtstr4 = findViewById(R.id.txtstr4);
        txtstr5 = findViewById(R.id.txtstr5);
        txtstr6 = findViewById(R.id.txtstr6);
        txtstr7 = findViewById(R.id.txtstr7);

        // Every handler follows the same order: set pos, build the Intent, then call countAds. The
        // Intent must exist first because some ad paths, such as having no connection, call
        // goToNextLevel immediately.
        txtstr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 0;
                intent = new Intent(FifthActivity.this, DetailActivity.class);
                intent.putExtra("story", str1);
                countAds();
            }
        });

        txtstr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 1;

                intent = new Intent(FifthActivity.this, DetailActivity.class);
                intent.putExtra("story", str2);
                countAds();

            }
        });

        txtstr3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 2;

                intent = new Intent(FifthActivity.this, DetailActivity.class);
                intent.putExtra("story", str3);
                countAds();

            }
        });

        txtstr4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 3;

                intent = new Intent(FifthActivity.this, DetailActivity.class);
                intent.putExtra("story", str4);
                countAds();

            }
        });

        txtstr5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 4;

                intent = new Intent(FifthActivity.this, DetailActivity.class);
                intent.putExtra("story", str5);
                countAds();

            }
        });

        txtstr6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 5;

                intent = new Intent(FifthActivity.this, DetailActivity.class);
                intent.putExtra("story", str6);
                countAds();

            }
        });

        txtstr7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = 6;

                intent = new Intent(FifthActivity.this, DetailActivity.class);
                intent.putExtra("story", str7);
                countAds();

            }
        });

        loadAds();
    }

    /**
     * Chooses the banner provider by comparing AdsTypeBanner against the provider constants; with
     * no match, no banner is shown.
     */
    private void loadAds() {

        if (Global_class.AdsTypeBanner.equals(Global_class.AdsGoogle)) {
            AdsLoad.loadBannerAdsAdmob(this, getAdSize());
        } else if (Global_class.AdsTypeBanner.equals(Global_class.AdsFaceBook)) {
            AdsLoad.loadBannerAdsFb(this);
        }
    }
    /**
     * Converts the screen width from pixels to density-independent units, because the adaptive
     * banner API takes a width in dp.
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates; for example, 1080 px at density 2.75 gives 392.7, which becomes 392
        // dp.
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive banner size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * A fixed AdsTypeInterstial setting sends every tap to one provider; any other value falls
     * into a click-count rotation shared through Global_class.count.
     */
    private void countAds() {
        if (Global_class.AdsTypeInterstial.equals(Global_class.AdsGoogle)) {
            loadInterstitialAdAdmob();
        } else if (Global_class.AdsTypeInterstial.equals(Global_class.AdsFaceBook)) {
            loadInterstitialAdsFB();
        } else if (Global_class.AdsTypeInterstial.equals(Global_class.AdsAppNext)) {
            loadInterstitialAdsAppNext();
        } else {
            // Only reaching clickcountadmob resets the counter; the other branches increment it.
            // With thresholds of 2 for AdMob and 1 for Facebook, counts 0, 1 and 2 give AppNext,
            // Facebook and AdMob, and the counter is then reset to 0.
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
     * Loads and shows a Facebook interstitial, then navigates. On a load error it falls back to
     * the AppNext interstitial.
     */
    private void loadInterstitialAdsFB() {

        if (Global_class.CheckInternetConnection(this)) {
            final ProgressDialog dialog = new ProgressDialog(this);
            // A one-element array lets the anonymous listener and the timeout Runnable share a
            // flag, since captured locals must be final.
            final boolean[] isLoaded = {false};
            dialog.setMessage("Please wait...");
            dialog.show();

            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, SplashActivity.FB_inter);
            interstitialAd.loadAd();

            // After 8000 ms, a dialog that is still showing means nothing has resolved yet. The
            // dialog is dismissed, and navigation proceeds if no ad arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // When the ad did load, navigation is left to onInterstitialDismissed
                        // instead.
                        if (!isLoaded[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 1000 * 8);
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
                    // The fallback runs only while the dialog is still up. After the timeout has
                    // dismissed it, navigation has already happened and the error is ignored.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A load that arrives after the timeout only sets the flag and is not shown,
                    // because the user has already moved on.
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
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            // With no connection, the ad is skipped and the detail screen opens directly.
            goToNextLevel();

        }


    }


    /**
     * Mirrors the Facebook loader for AdMob: the same dialog, eight-second timeout, shared loaded
     * flag, and fallback to AppNext on failure.
     */
    private void loadInterstitialAdAdmob() {
        if (Global_class.CheckInternetConnection(this)) {
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ...");
            dialog.show();

            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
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
            }, 1000 * 8);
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

                    // As in the Facebook path, the failure fallback applies only if the timeout
                    // has not already dismissed the dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdClosed() {

                    // Closing a shown ad is the normal route to the detail screen.
                    goToNextLevel();
                }
            });
        } else {

            goToNextLevel();
        }
    }

    /**
     * Unlike the other two loaders, this one has no connectivity check or timeout. The dialog
     * stays up until one of the callbacks, the placement check or an exception resolves it.
     */
    private void loadInterstitialAdsAppNext() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.show();
        try {
            final Interstitial interstitial = new Interstitial(this, Global_class.fullAppNext);

            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {
                    if (interstitial.isAdLoaded()) {

                        // The dialog is left up behind the ad and is dismissed in onAdClosed.
                        interstitial.showAd();
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // If loading is reported but no ad is ready, navigation continues instead
                        // of waiting.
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
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    goToNextLevel();
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    goToNextLevel();
                }
            });
            // When the placement ID reads "NA", no load is attempted, and the dialog is cleared
            // before navigating.
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();


            } else {
                dialog.dismiss();
                goToNextLevel();
            }
        } catch (Exception e) {
            // Any exception while setting up the interstitial still dismisses the dialog and opens
            // the detail screen, so a tap never stalls.
            dialog.dismiss();
            goToNextLevel();
            e.printStackTrace();
        }

    }

    /**
     * Every ad path ends here. It starts the Intent built by the latest tap, so the passage stored
     * in the intent field is the one shown.
     */
    private void goToNextLevel() {
        startActivity(intent);
    }
}
