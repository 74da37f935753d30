package com.appnext.core.callbacks;

/** Stand-in for AppNext's OnAdClosed callback. */
public interface OnAdClosed {
    void onAdClosed();
}
