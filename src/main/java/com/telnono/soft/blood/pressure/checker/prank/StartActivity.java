/*
 * Opens the flow with a choice between a male and a female image. Selecting either image swaps
 * both drawables to mark the choice and enables the next button, which then opens MainActivity.
 * The activity handles every click itself through onClick, branching on the view id. A banner ad
 * is added to adLayout, and an interstitial is requested and shown when it loads.
 */
package com.telnono.soft.blood.pressure.checker.prank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartActivity extends Activity implements OnClickListener {

    private ImageView male;

    private ImageView female;

    private Button next;
    TextView select;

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

        setContentView(R.layout.activity_start);

        interstitial = new InterstitialAd(StartActivity.this);
        interstitial.setAdUnitId(getString(R.string.adMobInterstitialId));


        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });


        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));

        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);

        AdRequest adRequest2 = new AdRequest.Builder().build();// Create ad request
        adview.loadAd(adRequest2);// Start loading the ad

        male = (ImageView) findViewById(R.id.male_pic);

        female = (ImageView) findViewById(R.id.female_pic);

        next = (Button) findViewById(R.id.next_button);
        select = (TextView) findViewById(R.id.select);
        tf = Typeface.createFromAsset(getAssets(), "DigitalDismay.otf");

        male.setOnClickListener(this);
        female.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so next is disabled only after its listener
        // is set; it stays inert until a picture is chosen.
        next.setOnClickListener(this);
        next.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        // Each click, whichever view it hits, calls show on the interstitial before the branch
        // runs.
        interstitial.show();
        switch (v.getId()) {
            // The two choices exclude each other: picking one puts the other image back to its
            // normal drawable, and both enable next.
            case R.id.male_pic:
                male.setImageResource(R.drawable.male_hover);
                female.setImageResource(R.drawable.female_normal);
                next.setClickable(true);
                break;
            case R.id.female_pic:
                male.setImageResource(R.drawable.male_normal);
                female.setImageResource(R.drawable.female_hover);
                next.setClickable(true);
                break;
            case R.id.next_button:
                // The Intent carries no extras, so the chosen image is not passed on; this
                // activity stays in the back stack.
                Intent i = new Intent(StartActivity.this, MainActivity.class);
                startActivity(i);
                break;

            default:
                break;

        }

    }

    /**
     * The isLoaded check means nothing is shown if the ad has not loaded yet; the onAdLoaded
     * callback calls this.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
