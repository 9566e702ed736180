/*
 * Checks AdViewHelper against this build's AdView, whose loadAd answers on the main looper. It
 * reports success when an ad unit id is set and failure when the id is empty. The first test
 * follows a banner through the activity's whole lifecycle. The second follows a failed load and
 * its retry.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evretor.flowerx1.fantasydreamwallpapers.PagerActivity;
import com.evretor.flowerx1.fantasydreamwallpapers.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdViewHelperTest {

    @Test
    public void showsTheBannerOnceLoaded() {
        ActivityController<PagerActivity> controller = Robolectric.buildActivity(PagerActivity.class);
        PagerActivity activity = controller.setup().get();
        ViewGroup shown = activity.findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // After setup, the activity's container is visible and holds exactly one AdView, because
        // the posted load answer has already run by then.
        assertEquals(1, shown.getChildCount());
        assertTrue(shown.getChildAt(0) instanceof AdView);

        // The container stays hidden until the main looper runs the ad's answer.
        FrameLayout container = new FrameLayout(activity);
        new AdViewHelper(activity, container, AdSize.BANNER,
                activity.getString(R.string.banner_ad_unit_id)).refresh();
        assertEquals(View.GONE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());

        // Drives pause, resume and a second pause before stop and destroy. After destroy, the
        // helper has removed the AdView from its container.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(0, shown.getChildCount());
    }

    @Test
    public void failedLoadRetriesSixSecondsLater() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        // An empty ad unit id makes every load fail.
        AdViewHelper helper = new AdViewHelper(context, container, AdSize.BANNER, "");
        helper.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        View failed = container.getChildAt(0);
        assertEquals(View.GONE, container.getVisibility());

        // Six seconds of looper time brings the retry. The failed AdView is replaced by a new one,
        // which fails again and keeps the container hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, container.getChildCount());
        assertNotSame(failed, container.getChildAt(0));
        assertEquals(View.GONE, container.getVisibility());

        helper.destroy();
        // After destroy, another seven seconds pass with the container left empty. So destroy
        // removes the view and no later retry adds one back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, container.getChildCount());
    }
}
