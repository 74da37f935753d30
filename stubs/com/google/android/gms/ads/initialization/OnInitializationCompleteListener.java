package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's initialization-complete listener. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
