package com.appnext.core.callbacks;

/** Stand-in for AppNext's OnAdError callback. */
public interface OnAdError {
    void adError(String error);
}
