/*
 * Shows a full-screen splash, fetches a remote ad configuration and then opens MainActivity (or
 * OpenNewAppsActivity), usually after trying one interstitial ad. onCreate creates the Volley
 * queue and calls ADS_call. ADS_call posts the package name to Global_class.ConfigUrl and copies
 * the first element of the response's "result" array into this class's public static fields and
 * into Global_class. countAds then picks an ad network from Global_class.AdsTypeInterstial, or
 * rotates among networks through the shared counter Global_class.count. Each loader shows a
 * progress dialog and ends in goToNextLevel when the ad closes, fails or times out, and AdMob and
 * Facebook failures fall back to the Appnext loader.
 */
package com.example.mplguide7;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Filled from the config response in ADS_call. They are public static so that other
     * activities, such as ThirdActivity, can read the ad unit IDs without holding a reference to
     * this activity.
     */
    public static String APP_id,FB_APP_id;
    public static String Google_Banner,Google_inter, Google_native, FB_Banner, FB_inter, FB_native;
    public static String Privacy_Policy;
    public static String app_link_new, version_code;
    /**
     * Created once in onCreate, before ADS_call adds the config request to it, so ADS_call must
     * not run before onCreate has set it.
     */
    private RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws an
        // AndroidRuntimeException if a window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        queue = Volley.newRequestQueue(this);
        ADS_call();

    }

    // API / web services / Ads call
    public void ADS_call() {
        // When there is no network, no request is made: MainActivity opens after 3 s and the
        // config fields are left as they were.
        if (isOnline()) {
            // A POST request, so Volley sends the map returned by getParams below form-encoded in
            // the request body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Global_class.ConfigUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Volley delivers onResponse on the main thread, so the dialog, ad
                                // and activity calls reached from here all run on the UI thread.
                                JSONObject obj = new JSONObject(response);
                                // Every value comes from the first element of "result". An
                                // empty array or a missing key throws JSONException, which is
                                // logged before MainActivity opens. Fields read before the
                                // failing key keep their new values.
                                JSONArray array = obj.getJSONArray("result");
                                APP_id = array.getJSONObject(0).getString("admob_appid");
                                FB_APP_id = array.getJSONObject(0).getString("fb_app_id");
                                Google_Banner = array.getJSONObject(0).getString("admob_banner");
                                Google_inter = array.getJSONObject(0).getString("admob_ineterstitial");
                                Google_native = array.getJSONObject(0).getString("admob_native");

                                FB_Banner = array.getJSONObject(0).getString("fb_banner");
                                FB_inter = array.getJSONObject(0).getString("fb_interstitial");
                                FB_native = array.getJSONObject(0).getString("fb_native");

                                // These four values choose the network for each ad format.
                                // countAds here, and other screens, compare them with
                                // Global_class.AdsGoogle, AdsFaceBook and AdsAppNext.
                                Global_class.AdsTypeNativeBanner = array.getJSONObject(0).getString("k_native_banner");
                                Global_class.AdsTypeBanner = array.getJSONObject(0).getString("k_banner");
                                Global_class.AdsTypeInterstial = array.getJSONObject(0).getString("k_Inter");
                                Global_class.AdsTypeNative = array.getJSONObject(0).getString("k_native_advance");

                                // A non-numeric count throws NumberFormatException, which is
                                // handled below like a JSONException.
                                Global_class.clickcountadmob = Integer.parseInt(array.getJSONObject(0).getString("clickcountadmob"));
                                Global_class.clickcountFb = Integer.parseInt(array.getJSONObject(0).getString("clickcountFb"));

                                // These three are only stored here; version_code also picks the
                                // branch below.
                                app_link_new = array.getJSONObject(0).getString("app_link_new");
                                version_code = array.getJSONObject(0).getString("version_code");
                                Privacy_Policy = array.getJSONObject(0).getString("privacy_policy");

                                Log.d("Response", response);
                                if (response.equals("")) {
                                    countAds();
                                } else {
                                    // AdMob is initialised with the configured app ID before
                                    // countAds can request an AdMob interstitial.
                                    MobileAds.initialize(SplashActivity.this, APP_id);
                                    // Only "1.0" goes through an interstitial to MainActivity.
                                    // "NA" opens OpenNewAppsActivity after 3 s, and any other
                                    // value opens MainActivity at once.
                                    if (version_code.equals("1.0")) {
                                        countAds();
                                    } else if (version_code.equals("NA")) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent i = new Intent(SplashActivity.this, OpenNewAppsActivity.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        }, 3000);
                                    } else {
                                        goToNextLevel();
                                    }
                                }
                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                                goToNextLevel();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error a log line is written and MainActivity
                    // opens without the ad config.
                    Log.e("Error is: ", String.valueOf(error.getMessage()));
                    goToNextLevel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> postparam = new HashMap<String, String>();
                    // Volley calls getParams while it builds the POST body. The only field is
                    // app_package, set to this app's package name.
                    postparam.put("app_package", getPackageName());
                    return postparam;
                }
            };
            queue.add(stringRequest);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }, 3000);
        }

    }


    /**
     * Picks the interstitial network. A value in AdsTypeInterstial that equals AdsGoogle,
     * AdsFaceBook or AdsAppNext always selects that network, and any other value rotates through
     * the static Global_class.count. Example with clickcountadmob 3 and clickcountFb 1: count 0
     * gives Appnext and becomes 1; count 1 gives Facebook and becomes 2; count 2 gives Appnext and
     * becomes 3; count 3 gives AdMob and resets to 0. Because equals is called on
     * AdsTypeInterstial, it must be set before this runs.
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
     * Requests an AdMob interstitial for Google_inter behind a progress dialog. Whether the dialog
     * is still showing decides which event acts. The first of load, failure or the 8 s timer
     * dismisses the dialog, and the later ones then skip their dialog branch.
     */
    public void loadInterstitialAdAdmob() {
        if (Global_class.CheckInternetConnection(SplashActivity.this)) {
            // A one-element array, because the anonymous listener must set a flag that the timer
            // reads, and captured locals must be effectively final.
            final boolean[] isLoaded = {false};
            ProgressDialog dialog = new ProgressDialog(SplashActivity.this);
            dialog.setMessage("Please wait ...");
            dialog.show();

            InterstitialAd mInterstitialAd = new InterstitialAd(SplashActivity.this);
            mInterstitialAd.setAdUnitId(Google_inter);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // If the dialog is still up after 8 s, neither a load nor a failure has happened. The
            // dialog is then dismissed and MainActivity opens.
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
                        // The ad is shown only when this load dismissed the dialog, that is when
                        // the timer has not already moved on. A late load only sets isLoaded.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failure while the dialog is up falls back to Appnext. After the timer has
                    // fired, a failure does nothing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing a shown ad is the normal way on to MainActivity.
                    goToNextLevel();
                }
            });
        } else {
            goToNextLevel();
        }

    }


    // FB interstitial ads show
    public void loadInterstitialAdsFB() {
        // Follows the AdMob loader's flow, with the same dialog, 8 s timer and Appnext fallback,
        // but uses the Facebook Audience Network interstitial for FB_inter.
        if (Global_class.CheckInternetConnection(SplashActivity.this)) {
            final boolean[] isLoaded = {false};
            ProgressDialog dialog = new ProgressDialog(SplashActivity.this);
            dialog.setMessage("Please wait...");
            dialog.show();
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(SplashActivity.this, FB_inter);
            interstitialAd.loadAd();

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

            // The listener reaches the SDK only through this load config, which the second loadAd
            // call below passes; the earlier loadAd call carries no listener.
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();

            interstitialAd.loadAd(loadAdConfig);
        } else {
            goToNextLevel();
        }
    }


    // interstitial appNext ads
    public void loadInterstitialAdsAppNext() {
        // Unlike the other two loaders, this one has no connection check and no timer. The dialog
        // closes only through a callback or the NA and exception branches, and while the ad is
        // shown the dialog stays up until the ad closes.
        ProgressDialog dialog1 = new ProgressDialog(SplashActivity.this);
        dialog1.setMessage("Please wait...");
        dialog1.show();
        try {
            // Global_class.fullAppNext is used as the placement ID. An exception while building or
            // loading lands in the catch below, which opens MainActivity.
            Interstitial interstitial = new Interstitial(SplashActivity.this, Global_class.fullAppNext);

            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {

                    // If the load is reported but isAdLoaded is false, the dialog is closed and
                    // MainActivity opens instead of the ad being shown.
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
            // A placement ID of "NA" switches Appnext off: nothing is loaded and the next screen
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

    // go to next level
    public void goToNextLevel() {
        // finish takes the splash off the back stack, so pressing Back in MainActivity does not
        // return here.
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Counts a network that is still connecting as online. With no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
