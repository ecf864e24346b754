// Stand-in for the Facebook Audience Network SDK, which is not served here: only the members the
// app calls. It never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /**
     * Ignores placement and size, unlike the SDK.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No fill: the view stays empty. */
    public void loadAd() {
    }
}
