package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for the ads SDK's AdView (no registry here serves the SDK, and no ad service is
 * reached): a plain solid banner of its AdSize. loadAd answers the AdListener on the main thread
 * after the call returns: onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST) when no ad unit id was set,
 * else onAdLoaded(). destroy() drops an answer still pending.
 */
public class AdView extends View {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFF1565C0);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Requests nothing over the network, unlike the SDK; the answer rests on the ad unit id alone.
     */
    public void loadAd(AdRequest request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdUnitId)) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    // Nothing runs between loads here, so there is nothing to stop or restart.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (mAdSize.getWidth() * density),
                (int) (mAdSize.getHeight() * density));
    }
}
