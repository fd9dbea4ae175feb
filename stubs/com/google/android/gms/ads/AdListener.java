// Stand-in for Google's ad SDK, which is not served here: only the members the activities call.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded. No ad ever loads here, so nothing calls it. */
    public void onAdLoaded() {
    }
}
