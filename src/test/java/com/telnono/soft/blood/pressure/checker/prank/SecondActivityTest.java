/*
 * Builds SecondActivity once and checks the systolic, diastolic and pulse readings: each must be
 * text with leading spaces, an integer in a range, and the DigitalDismay.otf typeface. It also
 * checks that the ad layout holds an AdView.
 */
package com.telnono.soft.blood.pressure.checker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /** Checks the reading's padding and range, and that it uses the DigitalDismay.otf typeface. */
    private static void assertReading(TextView view, String padding, int min, int max) {
        String text = view.getText().toString();
        assertTrue(text, text.startsWith(padding));
        // For example, "  80" with padding "  " parses to 80. Any extra space or non-digit after
        // the padding makes parseInt throw, which fails the test.
        int reading = Integer.parseInt(text.substring(padding.length()));
        assertTrue(text, reading >= min && reading <= max);
        // The shadow records the family name of the font file the typeface was made from.
        ShadowTypeface typeface = Shadow.extract(view.getTypeface());
        assertEquals("DigitalDismay.otf", typeface.getFontDescription().getFamilyName());
    }

    @Test
    public void showsRandomReadingsInTheDigitalFont() {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();

        // The bounds are inclusive, so a systolic reading of 112 or 126 passes.
        assertReading(activity.findViewById(R.id.systolic), "", 112, 126);
        assertReading(activity.findViewById(R.id.diastolic), "  ", 73, 86);
        assertReading(activity.findViewById(R.id.pulse), "     ", 70, 73);
        assertTrue(((LinearLayout) activity.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
    }
}
