package com.startapp.android.publish.adsCommon;

/** Stand-in for StartApp's ad: what display listeners are told about. */
public class Ad {
}
