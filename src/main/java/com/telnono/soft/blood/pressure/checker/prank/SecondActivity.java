/*
 * Shows made-up blood pressure and pulse readings drawn at random in onCreate, set in a digital
 * font loaded from the app's assets. It loads a banner and an interstitial ad the same way
 * MainActivity does, and shows the interstitial as soon as it loads.
 */
package com.telnono.soft.blood.pressure.checker.prank;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class SecondActivity extends Activity {
    TextView diastolicText;
    TextView systolicText;
    TextView pulseText;
    ImageView img;
    Float f1, f2;
    int temp_int, systolic, diastolic, pulse_reading;
    private Typeface tf;
    private InterstitialAd interstitial;
    private AdView adview;
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.second_activity);

        interstitial = new InterstitialAd(SecondActivity.this);
        interstitial.setAdUnitId(getString(R.string.adMobInterstitialId));

        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
        // The font file is read from the app's assets folder by its file name.
        tf = Typeface.createFromAsset(getAssets(), "DigitalDismay.otf");


        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));

        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);

        AdRequest adRequest2 = new AdRequest.Builder().build();// Create ad request
        adview.loadAd(adRequest2);// Start loading the ad

        systolicText = (TextView) findViewById(R.id.systolic);

        diastolicText = (TextView) findViewById(R.id.diastolic);

        pulseText = (TextView) findViewById(R.id.pulse);

        Random ran = new Random();
        // nextInt(15) yields 0 to 14, so systolic falls in 112 to 126. Likewise diastolic falls in
        // 73 to 86 and pulse in 70 to 73.
        systolic = ran.nextInt(15) + 112;
        diastolic = ran.nextInt(14) + 73;
        pulse_reading = ran.nextInt(4) + 70;

        // Concatenating with a string turns each number into text. The leading spaces shift the
        // diastolic and pulse values right inside their views.
        systolicText.setText("" + systolic);
        systolicText.setTypeface(tf);

        diastolicText.setText("  " + diastolic);
        diastolicText.setTypeface(tf);

        pulseText.setText("     " + pulse_reading);
        pulseText.setTypeface(tf);

    }

    /**
     * Shows the interstitial only if it has loaded; it is called from onAdLoaded.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
