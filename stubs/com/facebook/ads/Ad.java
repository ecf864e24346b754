// Stand-in for the Facebook Audience Network SDK, which is not served here: only the members the
// app calls. It never fills an ad.
package com.facebook.ads;

public interface Ad {
}
