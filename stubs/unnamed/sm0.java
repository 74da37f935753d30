package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for AdMob's interstitial ad: every load fails with "no fill", so nothing is shown. */
public class sm0 {
    private jm0 listener;

    public sm0(Context context) {
    }

    /** Sets the ad unit ID. */
    public void f(String adUnitId) {
    }

    /** Loads an ad; the failure is posted, so a listener set after this call still hears it. */
    public void c(mm0 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.M(mm0.ERROR_CODE_NO_FILL);
        });
    }

    /** Sets the ad listener. */
    public void d(jm0 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Shows the ad: there is none. */
    public void i() {
    }
}
