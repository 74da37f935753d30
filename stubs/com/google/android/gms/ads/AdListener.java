package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener; every event is a no-op unless overridden. */
public class AdListener {
    /** Ad closed. */
    public void onAdClosed() {
    }

    /** Ad opened. */
    public void onAdOpened() {
    }

    /** Ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Ad loaded. */
    public void onAdLoaded() {
    }
}
