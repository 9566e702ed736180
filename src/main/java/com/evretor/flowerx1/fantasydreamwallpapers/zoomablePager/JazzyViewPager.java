/*
 * Extends ViewPager with both inflation constructors and a map from page position to an object. A
 * later setObjectForPosition call for the same position replaces the earlier object.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * The ViewPager that MyZoomablePagerAdapter fills; it keeps each position's page object.
 */
public class JazzyViewPager extends ViewPager {

    private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }
}
