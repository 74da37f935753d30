package com.appnext.ads.interstitial;

/** Stand-in for AppNext's interstitial settings; no ad is shown, so they change nothing. */
public class InterstitialConfig {
    public void setBackButtonCanClose(boolean canClose) {
    }

    public void setCreativeType(String type) {
    }

    public void setOrientation(String orientation) {
    }
}
