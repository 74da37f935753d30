package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/** Stand-in for StartApp's interstitial ad: nothing is ever displayed. */
public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    /** Shows an ad; "not displayed" is posted to the listener. */
    public void showAd(AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
    }

    /** The activity's onResume hook. */
    public void onResume() {
    }
}
