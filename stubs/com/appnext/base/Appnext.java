package com.appnext.base;

import android.content.Context;

/** Stand-in for AppNext's SDK entry point: starting it does nothing here. */
public class Appnext {
    public static void init(Context context) {
    }
}
