package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;

/** Stand-in for AppNext's interstitial ad: every load fails with "No Ads", so nothing is shown. */
public class Interstitial {
    private OnAdError errorCallback;

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
    }

    /** Loads an ad; the failure is posted, so an error callback set after this call hears it. */
    public void loadAd() {
        // Every load fails with "No Ads"; the AppNext interstitial requests an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorCallback != null) errorCallback.adError("No Ads");
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: there is none. */
    public void showAd() {
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        errorCallback = callback;
    }
}
