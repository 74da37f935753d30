package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for StartApp's SDK entry point: starting it does nothing here. */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
