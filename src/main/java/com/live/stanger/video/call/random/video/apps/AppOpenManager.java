/*
 * Holds one AdMob app-open ad for an activity. fetchAd loads it with the unit id stored as
 * AppOpenID in the package-named preferences and keeps it in appOpenAd; showAd shows that ad and
 * clears it when it closes or fails to show, so each showAd needs a successful fetchAd before it.
 */
package com.live.stanger.video.call.random.video.apps;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads AdMob's app-open ad for the AppOpenID stored with the app settings, and shows it once
 * loaded.
 */
public class AppOpenManager {
    public final Activity activity;
    /**
     * Null until a load succeeds and again after each show.
     */
    public AppOpenAd appOpenAd;

    public interface AdCallback {
        void onComplete();

        void onError(String reason);
    }

    public AppOpenManager(Activity activity) {
        this.activity = activity;
    }

    public void fetchAd(final AdCallback callback) {
        // With no AppOpenID stored the empty string is passed to load.
        String adUnitId = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("AppOpenID", "");
        AppOpenAd.load(activity, adUnitId, new AdRequest.Builder().build(), Configuration.ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                callback.onComplete();
            }

            @Override
            public void onAppOpenAdFailedToLoad(int errorCode) {
                callback.onError("app open ad failed to load: " + errorCode);
            }
        });
    }

    /**
     * Reports onComplete when the shown ad is closed, else onError; an ad is shown only once.
     */
    public void showAd(final AdCallback callback) {
        // Without a loaded ad the callback gets onError at once and nothing is shown.
        if (appOpenAd == null) {
            callback.onError("no app open ad loaded");
            return;
        }
        appOpenAd.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before reporting, so the callback cannot show the same ad twice.
                appOpenAd = null;
                callback.onComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(String error) {
                appOpenAd = null;
                callback.onError(error);
            }
        });
    }
}
