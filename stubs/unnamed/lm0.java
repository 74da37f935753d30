package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for AdMob's native ad loader: every load fails with "no fill". */
public class lm0 {
    private final jm0 listener;

    private lm0(jm0 listener) {
        this.listener = listener;
    }

    /** Loads an ad; the failure is posted to the builder's listener. */
    public void a(mm0 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.M(mm0.ERROR_CODE_NO_FILL);
        });
    }

    /** Loader builder. */
    public static class a {
        private jm0 listener;

        public a(Context context, String adUnitId) {
        }

        /** Sets the listener for a loaded native ad. */
        public a e(pn0.a loadedListener) {
            return this;
        }

        /** Sets the ad listener, which hears failures. */
        public a f(jm0 listener) {
            this.listener = listener;
            return this;
        }

        /** Sets the native ad options. */
        public a g(kn0 options) {
            return this;
        }

        /** Builds the loader. */
        public lm0 a() {
            return new lm0(listener);
        }
    }
}
