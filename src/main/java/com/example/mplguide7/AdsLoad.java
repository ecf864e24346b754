/*
 * Builds a Google or Facebook ad view, adds it as a child of a container in the calling activity,
 * and only then asks it to load. Both Google paths share loadAdMob, which sets size and unit id
 * before attaching the view. The Facebook views take placement id and size in their constructor.
 * Unit ids are read from SplashActivity's static fields at call time, so they hold whatever the
 * config fetch left there.
 */
package com.example.mplguide7;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Puts a banner or native ad view of the configured network into the calling screen's
 * banner_container or native_container and requests an ad with the unit id from the config.
 */
public class AdsLoad {

    public static void loadNativeAdMob(Activity activity) {
        loadAdMob(activity, new NativeExpressAdView(activity), AdSize.MEDIUM_RECTANGLE, SplashActivity.Google_native, R.id.native_container);
    }

    public static void loadNativeAdFB(Activity activity) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, SplashActivity.FB_native, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        show(activity, R.id.native_container, adView);
        adView.loadAd();
    }

    public static void loadBannerAdsAdmob(Activity activity, AdSize adSize) {
        loadAdMob(activity, new AdView(activity), adSize, SplashActivity.Google_Banner, R.id.banner_container);
    }

    public static void loadBannerAdsFb(Activity activity) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, SplashActivity.FB_Banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        show(activity, R.id.banner_container, adView);
        adView.loadAd();
    }

    private static void loadAdMob(Activity activity, BaseAdView adView, AdSize adSize, String adUnitId, int containerId) {
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        show(activity, containerId, adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * findViewById gives null when the layout lacks the container, and addView then throws
     * NullPointerException; each call adds one more child, so calling twice stacks two ad views.
     */
    private static void show(Activity activity, int containerId, View adView) {
        ((ViewGroup) activity.findViewById(containerId)).addView(adView);
    }
}
