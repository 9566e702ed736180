package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (no registry here serves the SDK): the callbacks that
 * AdView answers loadAd with; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
