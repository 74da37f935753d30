package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Stand-in for AdMob's unified native ad; no instance is ever loaded. */
public interface UnifiedNativeAd {
    String getAdvertiser();

    String getBody();

    String getCallToAction();

    String getHeadline();

    Image getIcon();

    /** Media content, for MediaView.setMediaContent. */
    Object getMediaContent();

    Double getStarRating();

    /** Records the ad's use after it is bound to its view. */
    void recordImpression();

    /** Listener for a loaded native ad. */
    interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** An image of the ad. */
    interface Image {
        Drawable getDrawable();
    }
}
