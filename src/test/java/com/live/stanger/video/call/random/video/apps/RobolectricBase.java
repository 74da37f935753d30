package com.live.stanger.video.call.random.video.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import unnamed.AdManager;

/**
 * Runs each test on a fresh app: the statics the app keeps between screens are reset, and the
 * database stand-in reloads its data file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class RobolectricBase {
    public final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetApp() {
        // These statics outlive a single test. Tests expecting a fresh launch depend on exactly
        // these starting values: request counts at -1, click counts at 0, and the show switches as
        // listed.
        AdManager.instance = null;
        AdManager.prefs = null;
        AdManager.bannerRequestCount = AdManager.nativeRequestCount = AdManager.nativeBannerRequestCount = -1;
        AdManager.interstitialRequestCount = AdManager.interstitialShowCount = -1;
        AdManager.customAdShownCount = AdManager.mainClickCount = AdManager.innerClickCount = 0;
        AdManager.adShowStatus = AdManager.admobShowStatus = AdManager.facebookShowStatus = 1;
        AdManager.appnextShowStatus = AdManager.startAppShowStatus = AdManager.softagShowStatus = 0;
        AdManager.fullScreenAdType = "interstitial";
        Desi_Call_Random_StartActivity.callType = "video";
        // Clearing the instance makes the next use reload the data file.
        FirebaseDatabase.instance = null;
    }

    /** The settings response of src/test/resources/settings.json. */
    public static JSONObject settings() throws Exception {
        // A missing resource gives a null stream and fails here.
        try (InputStream in = RobolectricBase.class.getResourceAsStream("/settings.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** settings() with ads switched off, so every ad gate lets the user straight through. */
    public static JSONObject adsOff() throws Exception {
        JSONObject settings = settings();
        settings.getJSONObject("APP_SETTINGS").put("app_adShowStatus", 0);
        return settings;
    }

    /** Stores a settings response, as a device that fetched its settings before holds it. */
    public void store(JSONObject settings) {
        // commit() writes synchronously, so an activity built right after already reads the
        // response. The key and file are the ones AdManagerTest reads through prefs.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("response", settings.toString()).commit();
    }

    /** Connects or cuts the device's network. */
    public void network(boolean on) {
        // A null active network is what the app sees as being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper while background threads (network, player) keep up. */
    public static void pass(long millis) throws InterruptedException {
        // Time advances in 10 ms steps with 1 ms of real sleep each. pass(5000) is 500 steps;
        // pass(15) rounds up to 20 ms.
        for (long ms = 0; ms < millis; ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
    }

    /** Asserts that the activity has started the given screen, and returns the intent. */
    public static Intent assertOpened(Activity activity, Class<? extends Activity> screen) {
        // Idling first lets posted startActivity calls happen. getNextStartedActivity consumes the
        // intent, so a second call sees only a later start.
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
