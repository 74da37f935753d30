package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for AdMob's native ad loader: every load fails with "no fill". */
public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the failure is posted to the builder's listener. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Every load fails with ERROR_CODE_NO_FILL; the loaded-ad listener is dropped and
            // never called, unlike AdMob.
            if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /** Loader builder. */
    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /** Sets the listener for a loaded native ad. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
            return this;
        }

        /** Sets the ad listener, which hears failures. */
        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** Sets the native ad options. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
