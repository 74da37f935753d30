package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import unnamed.jm0;
import unnamed.mm0;
import unnamed.nm0;

/** Stand-in for AdMob's banner view: every load fails with "no fill", so it stays empty. */
public class AdView extends FrameLayout {
    private jm0 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(nm0 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad; the failure is posted, so a listener set after this call still hears it. */
    public void b(mm0 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.M(mm0.ERROR_CODE_NO_FILL);
        });
    }

    public void setAdListener(jm0 listener) {
        this.listener = listener;
    }
}
