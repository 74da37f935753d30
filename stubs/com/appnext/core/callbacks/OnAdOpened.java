package com.appnext.core.callbacks;

/** Stand-in for AppNext's OnAdOpened callback. */
public interface OnAdOpened {
    void adOpened();
}
