// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
// It never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
