// Stand-in for the AppNext SDK, which no registry serves: only the members the app calls. It never
// fills an ad.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
