// Stand-in for Google's ad SDK, which is not served here: an empty banner view. There is no ad
// network, so loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
