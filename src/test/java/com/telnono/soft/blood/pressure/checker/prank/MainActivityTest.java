/*
 * Robolectric tests drive MainActivity's scanner with raw touch events and step the main looper
 * frame by frame, checking its images, sound, vibration, progress dialog, the start of
 * SecondActivity, and the How to Use popup. setUp captures the media player's shadow, pauses frame
 * drawing and queues background work in backgroundTasks, so each test decides when frames are
 * drawn and when that work runs. The helpers share the fields that setUp fills, so they work only
 * after it has run.
 */
package com.telnono.soft.blood.pressure.checker.prank;

import static com.telnono.soft.blood.pressure.checker.prank.StartActivityTest.image;
import static com.telnono.soft.blood.pressure.checker.prank.StartActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Work sent to the background is held here rather than run, so the progress dialog stays up
     * until a test runs the task itself.
     */
    private final List<Runnable> backgroundTasks = new ArrayList<>();
    /**
     * Stays null until a media player is created; the popup test relies on that to show that a
     * blocked press started no sound.
     */
    private ShadowMediaPlayer player;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageView scanner, printIcon, thermometer;

    @Before
    public void setUp() {
        // The placeholder sound lasts longer than move_anim, as Robolectric is told here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Each new player replaces the last, so this holds the most recently created one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // Frames are drawn only as the clock is stepped, so a finger can be lifted mid-scan.
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        advance(16); // the first frame attaches the views to the window
        scanner = activity.findViewById(R.id.scanner);
        printIcon = activity.findViewById(R.id.print_icon);
        thermometer = activity.findViewById(R.id.seekbarImg1);
    }

    /** Steps the clock one frame at a time. */
    private void advance(int millis) {
        // Steps in 16 ms frames, so the time rounds up to a multiple of 16: advance(160) runs 10
        // frames, advance(3000) runs 188 frames (3008 ms), and advance(0) runs none.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Returns whether the scanner consumed the event. The popup test expects false while the popup
     * is open. The event is placed at (1, 1) with no meta state.
     */
    private boolean touchScanner(int action) {
        long now = SystemClock.uptimeMillis();
        return scanner.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private void assertIdleRed() {
        assertEquals(R.drawable.box_red, image(scanner));
        assertEquals(R.drawable.red_thumb, image(printIcon));
    }

    /**
     * Reports the length of the last vibration, or 0 if there was none.
     */
    private long vibratedMillis() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /**
     * Presses, then checks that the thermometer shows anim_1 after 160 ms and anim_2 after 320 ms.
     * This leaves about 320 ms of the scan already used when it returns.
     */
    private void pressAndAssertScanning() {
        assertTrue(touchScanner(MotionEvent.ACTION_DOWN));
        assertEquals(R.drawable.box_green, image(scanner));
        assertEquals(R.drawable.green_thumb, image(printIcon));
        assertEquals(R.raw.scanning, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertNotNull(activity.findViewById(R.id.scan_line).getAnimation());

        advance(160);
        assertEquals(View.VISIBLE, thermometer.getVisibility());
        assertEquals(R.drawable.anim_1, image(thermometer));
        advance(160);
        assertEquals(R.drawable.anim_2, image(thermometer));
    }

    @Test
    public void holdingUntilTheScanEndsOpensTheResult() {
        assertIdleRed();
        pressAndAssertScanning();

        // 320 ms have passed already, so the clock reaches about 3328 ms, past the end of the scan
        // but short of the 4000 ms sound. The stop therefore comes from the scan ending, not from
        // the sound running out.
        advance(3000);
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertEquals(R.drawable.box_green, image(scanner));
        assertEquals(100, vibratedMillis());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Calculating ...", shadowOf((ProgressDialog) dialog).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first queued task is the sleep. Running it and then idling the looper delivers its
        // result on the main thread, which dismisses the dialog and starts SecondActivity.
        backgroundTasks.remove(0).run(); // the 2 s sleep
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(SecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Coming back to the activity must reset the scanner to its red idle state.
        controller.pause().stop().restart().start();
        assertIdleRed();
    }

    @Test
    public void liftingBeforeTheEndTurnsTheScannerRed() {
        pressAndAssertScanning();

        assertTrue(touchScanner(MotionEvent.ACTION_UP));
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertIdleRed();
        assertEquals(View.INVISIBLE, thermometer.getVisibility());
        assertNull(activity.findViewById(R.id.scan_line).getAnimation());

        // 4000 ms reaches past the point where a held scan would have ended and past the sound's
        // length. No late vibration, dialog or task may appear.
        advance(4000);
        assertEquals(0, vibratedMillis());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(backgroundTasks.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheScanScreenEndsTheThermometerTicks() {
        assertTrue(touchScanner(MotionEvent.ACTION_DOWN));
        // Destroys the activity while a scan is in progress.
        controller.pause().stop().destroy();
        advance(160);
        // A zero time means nothing is left queued on the main looper, so no thermometer tick is
        // still posted after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void howToUsePopupShowsInfoAndBlocksTheScannerUntilDismissed() throws Exception {
        View info = activity.findViewById(R.id.info);
        tap(info);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("How to Use", ((TextView) content.findViewById(R.id.pop_up_gun)).getText().toString());
        TextView text = content.findViewById(R.id.scroll_text);
        // The path is relative to the working directory, so the test must run from the module
        // directory. The popup must show the asset's full text, decoded as UTF-8.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/info.txt")), "UTF-8"),
                text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // 20 sp is converted to pixels with the activity's display metrics, with a tolerance of
        // 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                activity.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
        // The background must be a ColorDrawable with luminance below 0.5, that is, a dark color.
        assertTrue(Color.luminance(((ColorDrawable) content.getBackground()).getColor()) < 0.5f);

        // While the popup is open, the info button is not clickable and the scanner refuses a
        // press without changing its images or starting sound.
        assertFalse(info.isClickable());
        assertFalse(touchScanner(MotionEvent.ACTION_DOWN));
        assertIdleRed();
        assertNull(player);

        tap(content.findViewById(R.id.dismiss));
        assertFalse(popup.isShowing());
        assertTrue(info.isClickable());
        assertTrue(touchScanner(MotionEvent.ACTION_DOWN));
        assertEquals(R.drawable.box_green, image(scanner));
    }
}
