/*
 * Checks Util.dpToPx at set display densities: 16 dp at 2.0 gives 32 px, and 3 dp at 1.5 gives 4
 * px, so the exact 4.5 is truncated, not rounded up.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void dpToPxScalesByDensityAndTruncates() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        res.getDisplayMetrics().density = 2f;
        assertEquals(32, Util.dpToPx(res, 16));
        res.getDisplayMetrics().density = 1.5f;
        assertEquals(4, Util.dpToPx(res, 3));
    }
}
