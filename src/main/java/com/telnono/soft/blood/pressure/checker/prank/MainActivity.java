/*
 * Runs a full-screen fake scanner in which holding a finger on the scanner image plays a sound,
 * runs a scan-line animation and steps a thermometer image through frames. Lifting the finger
 * turns the images red and cancels the scan. If the animation ends while the finger is still down,
 * the phone vibrates, a two-second progress dialog runs on a background task, and SecondActivity
 * opens. The touch listener, the animation listener and the self-rescheduling animate loop
 * communicate only through shared fields: heldThrough, lifted, thermometerRunning, count, ms and
 * count1. Banner and interstitial ads load in onCreate, and the interstitial shows as soon as it
 * loads.
 */
package com.telnono.soft.blood.pressure.checker.prank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

    ImageView scanner, ScanLine, PrintIcon, info, thermometer;

    /**
     * heldThrough and lifted decide what onAnimationEnd does. ACTION_DOWN clears both. ACTION_UP
     * sets lifted to true. So when the animation ends, heldThrough turns true only if lifted is
     * still false, meaning no ACTION_UP came since the press.
     */
    Boolean heldThrough = true, lifted = false;
    /**
     * count and ms set how long the thermometer loop keeps running. count1 picks the thermometer
     * frame and is reset only on ACTION_UP.
     */
    int count = 0, ms = 0, count1 = 0;
    double counter;
    SeekBar seek;

    private AdView adview;
    private LinearLayout adLayout;
    double checker;

    private InterstitialAd interstitial;
    private ProgressDialog dialog;
    private MediaPlayer mediaPlayer;

    /**
     * touchEnabled is false while the help popup is open, which makes the scanner ignore touches.
     * destroyed ends the animate loop.
     */
    private Boolean thermometerRunning = true, touchEnabled = true, destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.adMobInterstitialId));
        final AdRequest adRequest = new AdRequest.Builder().build();

        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));

        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);

        AdRequest adRequest2 = new AdRequest.Builder().build();// Create ad
        // request
        adview.loadAd(adRequest2);// Start loading the ad
        interstitial.loadAd(adRequest);

        ScanLine = (ImageView) findViewById(R.id.scan_line);
        PrintIcon = (ImageView) findViewById(R.id.print_icon);
        scanner = (ImageView) findViewById(R.id.scanner);
        thermometer = (ImageView) findViewById(R.id.seekbarImg1);
        info = (ImageView) findViewById(R.id.info);

        // The interstitial is shown over this screen as soon as it finishes loading, whenever that
        // happens.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Scanner touches and further info clicks stay blocked until the popup's dismiss
                // button restores both.
                touchEnabled = false;

                info.setClickable(false);

                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup, null);
                final PopupWindow popupWindow = new PopupWindow(
                        popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                TextView popupTitle = (TextView) popupView.findViewById(R.id.pop_up_gun);
                TextView scroll_text = (TextView) popupView.findViewById(R.id.scroll_text);
                scroll_text.setTextSize(20);
                scroll_text.setTextColor(Color.WHITE);
                popupTitle.setText("How to Use");
                // The help text is whatever Read_File's LoadData returns for info.txt.
                scroll_text.setText(new Read_File(getBaseContext()).LoadData("info.txt"));

                Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
                btnDismiss.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        touchEnabled = true;
                        info.setClickable(true);
                        popupWindow.dismiss();
                    }
                });

                popupWindow.showAtLocation(info, Gravity.CENTER, 0, 0);

            }
        });

        // The tick loop starts once, before any press, and runs for the activity's lifetime. At
        // launch count is 0, so the first tick shows anim_1, drops count to -1, and the next tick
        // stops the loop; the first press then continues from count1 16.
        animate();
        final Animation scanAnimation = AnimationUtils.loadAnimation(this, R.drawable.move_anim);
        scanAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // count 4 and ms 0 keep the loop alive for 85 ticks. Tick 1 sets ms to 20 and
                // count to 3, and count drops again every 21 ticks (ticks 22, 43, 64 and 85). Tick
                // 86 sees count -1 and stops, about 13.8 s after the start.
                count = 4;
                ms = 0;
                thermometerRunning = true;
                thermometer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Toast.makeText(getApplicationContext(), "Repeat Method", Toast.LENGTH_SHORT).show();
                Log.e("Repeat Method", "Repeat Method");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("Animation End", "Animation End");
                mediaPlayer.stop();
                if (lifted == false) {
                    heldThrough = true;
                }
                // On a full hold the box goes green, the phone vibrates for 100 ms, and WebTask
                // opens SecondActivity after its delay.
                if (heldThrough == true) {
                    scanner.setImageResource(R.drawable.box_green);
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 100 milliseconds
                    v.vibrate(100);
                    new WebTask().execute();
                }
                counter = 0.000000;
            }
        });

        scanner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the popup is open this returns false, so the event is not consumed.
                if (touchEnabled == true) {

                    // Every consumed event, moves included, first sets the green images; ACTION_UP
                    // then overrides them with red.
                    scanner.setImageResource(R.drawable.box_green);
                    PrintIcon.setVisibility(View.VISIBLE);
                    ScanLine.bringToFront();

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            PrintIcon.setImageResource(R.drawable.green_thumb);
                            playSound(R.raw.scanning);
                            ScanLine.startAnimation(scanAnimation);

                            // A new press clears both flags, so an earlier lift cannot block this
                            // scan.
                            lifted = false;
                            heldThrough = false;

                            break;

                        case MotionEvent.ACTION_UP:
                            Log.e("Action up", "Action up");
                            // heldThrough has just been set false, so the check below always
                            // passes and lifted becomes true.
                            heldThrough = false;
                            mediaPlayer.stop();
                            thermometerRunning = false;
                            // Resetting count1 makes the next press start the thermometer again
                            // from anim_1.
                            count1 = 0;
                            thermometer.setVisibility(View.INVISIBLE);
                            scanner.setImageResource(R.drawable.box_red);
                            PrintIcon.setImageResource(R.drawable.red_thumb);
                            if (heldThrough == false) {
                                lifted = true;
                            }
                            scanner.setImageResource(R.drawable.box_red);
                            PrintIcon.setImageResource(R.drawable.red_thumb);
                            ScanLine.clearAnimation();
                            break;

                        default:
                            break;
                    }
                    // Consuming ACTION_DOWN is what makes the later ACTION_UP of the same gesture
                    // reach this listener.
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Shows the interstitial only if it has loaded; otherwise nothing happens.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * This reschedules itself every 160 ms on the main thread for as long as the activity lives.
     * When thermometerRunning is false a tick does nothing, but the next one is still posted.
     * count1 8, 16, …, 112 selects anim_1 to anim_14. That takes 14 ticks, about 2.24 s after a
     * reset. Higher count1 values match no frame and leave the last image.
     */
    private void animate() {

        // The Handler is created on the main thread, so each tick runs there and can touch views
        // directly.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (thermometerRunning) {
                    ms--;
                    // Once count is below zero, the loop stops advancing until onAnimationStart
                    // sets it running again.
                    if (count < 0) {
                        thermometerRunning = false;
                    } else {

                        if (ms < 0) {
                            ms = 20;
                            count--;
                        }

                        // Each tick advances count1 by 8, and each multiple of 8 up to 112 has its
                        // own frame.
                        count1 = count1 + 8;

                        if (count1 == 8) {
                            thermometer.setImageResource(R.drawable.anim_1);

                        } else if (count1 == 16) {
                            thermometer.setImageResource(R.drawable.anim_2);

                        } else if (count1 == 24) {
                            thermometer.setImageResource(R.drawable.anim_3);

                        } else if (count1 == 32) {
                            thermometer.setImageResource(R.drawable.anim_4);

                        } else if (count1 == 40) {
                            thermometer.setImageResource(R.drawable.anim_5);

                        } else if (count1 == 48) {
                            thermometer.setImageResource(R.drawable.anim_6);

                        } else if (count1 == 56) {
                            thermometer.setImageResource(R.drawable.anim_7);
                        } else if (count1 == 64) {
                            thermometer.setImageResource(R.drawable.anim_8);

                        } else if (count1 == 72) {
                            thermometer.setImageResource(R.drawable.anim_9);

                        } else if (count1 == 80) {
                            thermometer.setImageResource(R.drawable.anim_10);

                        } else if (count1 == 88) {
                            thermometer.setImageResource(R.drawable.anim_11);

                        } else if (count1 == 96) {
                            thermometer.setImageResource(R.drawable.anim_12);

                        } else if (count1 == 104) {
                            thermometer.setImageResource(R.drawable.anim_13);

                        } else if (count1 == 112) {
                            thermometer.setImageResource(R.drawable.anim_14);
                        }
                    }
                }
                // The next tick is posted until onDestroy, so the loop ends with the activity.
                if (!destroyed) {
                    animate();
                }

            }
        }, 160);
    }

    /**
     * Runs each time the activity becomes visible again, for example on return from
     * SecondActivity, so the box and thumb start red.
     */
    @Override
    protected void onStart() {
        super.onStart();
        scanner.setImageResource(R.drawable.box_red);
        PrintIcon.setImageResource(R.drawable.red_thumb);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting destroyed lets the pending tick run once more without posting another one.
        destroyed = true;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The previous press's player, stopped by then, is released first. MediaPlayer.create returns
     * an already prepared player, or null if it fails. On completion the player releases itself
     * and clears the field. Any exception here is swallowed, and no sound plays.
     */
    public void playSound(int sound) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, sound);
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                    mediaPlayer = null;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Holds the result screen back for two seconds behind a progress dialog.
     */
    private class WebTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The four-argument ProgressDialog.show creates an indeterminate dialog that cannot be
            // cancelled. The dialog is stored in the activity field so onPostExecute can dismiss
            // it.
            dialog = ProgressDialog.show(MainActivity.this, "", "Calculating ...", true);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // The sleep runs off the main thread. An interruption is printed and otherwise
                // ignored, so the task still completes.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // onPostExecute runs on the main thread, so the dialog is dismissed before the next
            // screen starts.
            dialog.dismiss();
            Intent intent = new Intent(getApplicationContext(), SecondActivity.class);
            MainActivity.this.startActivity(intent);
        }
    }
}
