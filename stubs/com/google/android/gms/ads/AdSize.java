// Stand-in for Google's ad SDK, which is not served here: only the members the activities call.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
