package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for AdMob's SDK entry point: starting the SDK does nothing here. */
public class MobileAds {
    /** Initializes the SDK. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    /** Sets the app ID. */
    public static void initialize(Context context, String appId) {
    }
}
