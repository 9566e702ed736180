/*
 * Wraps a banner AdView in a container that stays hidden until an ad actually arrives. The
 * constructor stores the context, size, unit id and container, hides the container, and builds one
 * listener that each AdView made later shares. refresh() tears down any previous AdView, builds a
 * new one with that listener, adds it to the container and requests an ad. On load the container
 * animates in with a randomly picked animation. On failure it animates out if it was shown, and
 * refresh() is scheduled again six seconds later on the Handler. pause() and resume() forward to
 * the current AdView, and destroy() cancels pending retries and empties the container.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.Utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evretor.flowerx1.fantasydreamwallpapers.R;

public class AdViewHelper {
    private static final String TAG = "AdViewHelper";

    private Context mContext;
    private ViewGroup mAdViewContainer;

    /**
     * Null until the first refresh(); pause() and resume() dereference it, so they require
     * refresh() to have run first.
     */
    private AdView mAdView;
    private AdSize mAdSize;
    private String mAdUnitID;

    /**
     * A single listener instance is attached to every AdView that refresh() creates, so its show
     * and hide logic always acts on the same container.
     */
    private AdListener mAdViewListener;

    private Handler mHandler;

    public AdViewHelper(Context pContext, ViewGroup adViewContainer, AdSize adSize,
                        String adUnitID) {
        // Save the context
        mContext = pContext;

        // A no-argument Handler binds to the Looper of the constructing thread, so the retry
        // posted below runs on that thread.
        mHandler = new Handler();

        mAdSize = adSize;
        mAdUnitID = adUnitID;

        mAdViewContainer = adViewContainer;
        // Keep the whole Container invisible
        mAdViewContainer.setVisibility(View.GONE);

        mAdViewListener = new AdListener() {
            @Override
            public void onAdLoaded() {

                // Show the AdView within the AdViewContainer
                // Math.random() is below 1, so the index is 0 to 4 and the default branch is never
                // reached from here.
                mAdViewContainer.startAnimation(selectInAnimation((int) (Math.random() * 5)));
                // The animation starts before the view becomes visible, so the container appears
                // already animating in.
                mAdViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, String.format("onAdFailedToLoad(%s)", errorCode));

                // Make sure the AdViewContainer is invisible
                if (mAdViewContainer.getVisibility() == View.VISIBLE) {

                    // Only a container that is currently visible gets the exit animation; one that
                    // never showed stays GONE without animating.
                    mAdViewContainer.startAnimation(selectOutAnimation((int) (Math.random() * 5)));
                    mAdViewContainer.setVisibility(View.GONE);
                }

                // Restart after 6 seconds
                mHandler.removeCallbacksAndMessages(null);
                // The queue was cleared just above, so at most one retry is pending however many
                // failures arrive in a row.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 6000);
            }
        };
    }

    /**
     * Maps 0 to 4 onto five entry animations loaded from resources; 2 and any other value both
     * give shake. Example: Math.random() of 0.63 times 5 is 3.15, cast to 3, which loads
     * push_up_in.
     */
    private Animation selectInAnimation(int animation) {
        Animation animationObject;
        switch (animation) {
            case 0:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
                break;
            case 1:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.zoom_enter);
                break;
            case 2:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.shake);

                break;
            case 3:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
                break;
            case 4:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
                break;
            default:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                break;
        }
        return animationObject;
    }

    /**
     * Exit counterpart of selectInAnimation with the same index scheme: 0 push_left_out, 1
     * zoom_exit, 3 push_up_out, 4 push_down_out, and 2 or anything else shake.
     */
    private Animation selectOutAnimation(int animation) {
        Animation animationObject;
        switch (animation) {
            case 0:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
                break;
            case 1:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.zoom_exit);
                break;
            case 2:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                break;
            case 3:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
                break;
            case 4:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
                break;
            default:
                animationObject = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                break;
        }
        return animationObject;
    }

    /**
     * Builds a fresh AdView each time instead of reloading the old one; destroy() first cancels
     * retries, destroys the previous view and empties the container, so the container ends up
     * holding only the new view.
     */
    public final void refresh() {
        destroy();

        mAdView = new AdView(mContext);
        mAdView.setAdUnitId(mAdUnitID);
        mAdView.setAdSize(mAdSize);
        mAdView.setAdListener(mAdViewListener);

        // The view is added while the container may still be GONE; it becomes visible only when
        // onAdLoaded fires.
        mAdViewContainer.addView(mAdView);


        final AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
    }

    public final void pause() {
        mAdView.pause();
    }

    public final void resume() {
        mAdView.resume();
    }

    /**
     * Cancelling Handler callbacks here stops the six-second retry loop. mAdView keeps pointing at
     * the destroyed view rather than being set to null.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);

        if (mAdView != null) {
            mAdView.destroy();
        }

        mAdViewContainer.removeAllViews();
    }
}
