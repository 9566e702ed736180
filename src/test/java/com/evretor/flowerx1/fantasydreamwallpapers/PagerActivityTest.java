/*
 * Drives the real PagerActivity under Robolectric with native graphics, so loaded wallpapers can
 * be checked by the color of their center pixel. Each test reads the pager and its adapter from a
 * freshly set up activity and waits until the current page's spinner is gone. It then checks
 * titles, page colors or bar visibility after paging, swapping the adapter or tapping the photo.
 */
package com.evretor.flowerx1.fantasydreamwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager.JazzyViewPager;
import com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager.MyZoomablePagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own created, started and
     * resumed activity, along with its pager and adapter.
     */
    private final PagerActivity activity = Robolectric.setupActivity(PagerActivity.class);
    private final JazzyViewPager pager = activity.findViewById(R.id.pager);
    private MyZoomablePagerAdapter adapter = (MyZoomablePagerAdapter) pager.getAdapter();

    /** Lets the image loader's threads finish and its answer reach the current page. */
    private int centerColorOnceLoaded() throws InterruptedException {
        View spinner = ((View) adapter.mCurrentPhotoView.getParent()).findViewById(R.id.loading);
        // Polls up to 200 times with 25 ms sleeps, about five seconds in all. Each pass idles the
        // main looper so results posted from the loader's threads get delivered. The assert below
        // fails if the spinner is still shown after that.
        for (int i = 0; i < 200 && spinner.getVisibility() != View.GONE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, spinner.getVisibility());
        Bitmap bitmap = ((BitmapDrawable) adapter.mCurrentPhotoView.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertNear(int expected, int actual) {
        // Compares red, green and blue separately and ignores alpha. A difference of 11 in a
        // channel passes; 12 fails.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void browsesTheWallpapers() throws InterruptedException {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(
                activity.getPackageName());
        assertEquals(PagerActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(6, adapter.getCount());
        assertEquals("1/6", activity.getActionBar().getTitle());
        assertNear(0xFFE53935, centerColorOnceLoaded());

        // Switches pages without animation, then idles the looper so the adapter records the new
        // position and the title changes.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCurrentPosition());
        assertEquals("2/6", activity.getActionBar().getTitle());
        assertNear(0xFFFB8C00, centerColorOnceLoaded());

        // Replaces the adapter with one over the same cursor but a base address under a missing
        // asset folder. The first page is then expected to show a color different from the one it
        // showed when loaded normally.
        adapter = new MyZoomablePagerAdapter(activity, adapter.mCursor, "assets://missing/");
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertNear(0xFFD32F2F, centerColorOnceLoaded());
    }

    private void tap(PhotoView photo) {
        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart, make one tap. Idling 500 ms of looper
        // time lets any delayed tap handling run before the bars are checked.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tapTogglesBothBars() throws InterruptedException {
        // Waits for the first photo to finish loading before tapping it, so the tap reaches a
        // loaded PhotoView.
        centerColorOnceLoaded();
        tap(adapter.mCurrentPhotoView);
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(View.GONE, activity.myToolbar.getVisibility());
        tap(adapter.mCurrentPhotoView);
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.myToolbar.getVisibility());
    }
}
