package com.appnext.core.callbacks;

/** Stand-in for AppNext's OnAdClicked callback. */
public interface OnAdClicked {
    void adClicked();
}
