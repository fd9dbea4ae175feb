// Stand-in for Google's ad SDK, which is not served here: only the members the activities call.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
