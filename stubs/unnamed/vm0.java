package unnamed;

import android.content.Context;

/** Stand-in for AdMob's SDK entry point: starting the SDK does nothing here. */
public class vm0 {
    /** Initializes the SDK. */
    public static void a(Context context, bo0 listener) {
    }

    /** Sets the app ID. */
    public static void b(Context context, String appId) {
    }
}
