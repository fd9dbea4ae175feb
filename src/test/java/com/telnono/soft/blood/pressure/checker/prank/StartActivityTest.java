/*
 * Launches StartActivity from the manifest's launcher intent and checks its banner and gender
 * choice. The static helpers launch, tap and image are also used by MainActivityTest.
 */
package com.telnono.soft.blood.pressure.checker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER intent. */
    static StartActivity launch() {
        // If the manifest has no launcher activity, the intent is null and the next line fails
        // with a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    /**
     * A finger tap: ACTION_DOWN then ACTION_UP, so a view that isn't clickable ignores it. The
     * click waits for the next frame, so the clock steps past one.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // 20 ms is longer than one 16 ms frame, so the pending click is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static int image(ImageView view) {
        // Compares drawables by the resource they were created from, so tests can check which
        // image a view shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherStartsTheStartScreenWithItsBanner() {
        StartActivity activity = launch();

        LinearLayout adLayout = activity.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void pickingAGenderEnablesNextWhichOpensTheScanScreen() {
        // Each pick gets a fresh activity, so a choice made in one pass can't carry into the next.
        for (int pick : new int[] {R.id.male_pic, R.id.female_pic}) {
            StartActivity activity = launch();
            ImageView male = activity.findViewById(R.id.male_pic);
            ImageView female = activity.findViewById(R.id.female_pic);
            View next = activity.findViewById(R.id.next_button);
            assertEquals(R.drawable.male_normal, image(male));
            assertEquals(R.drawable.female_normal, image(female));

            // Before any pick, tapping Next must start nothing.
            tap(next);
            assertNull(shadowOf(activity).getNextStartedActivity());

            tap(activity.findViewById(pick));
            // The picked image shows its hover state and the other stays normal. For example,
            // picking female shows male_normal and female_hover.
            boolean isMale = pick == R.id.male_pic;
            assertEquals(isMale ? R.drawable.male_hover : R.drawable.male_normal, image(male));
            assertEquals(isMale ? R.drawable.female_normal : R.drawable.female_hover, image(female));

            tap(next);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
