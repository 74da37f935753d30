package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's SDK entry point: starting it does nothing here. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
