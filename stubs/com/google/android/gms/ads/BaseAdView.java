// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
// It never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    /**
     * Ignores size and unit id, unlike the SDK.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No fill: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
