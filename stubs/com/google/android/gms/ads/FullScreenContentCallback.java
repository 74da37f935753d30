package com.google.android.gms.ads;

/** Stand-in for AdMob's full-screen ad callback; every event is a no-op unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(String error) {
    }
}
