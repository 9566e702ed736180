/*
 * Converts density-independent pixels to pixels with the display metrics of the given Resources,
 * truncating the result toward zero.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

    public static int dpToPx(Resources res, int dp){
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                res.getDisplayMetrics()
        );
    }
}
