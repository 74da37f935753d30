/*
 * Tests AdManager's decision logic through the splash, start, more-apps and rate screens and a
 * bare host Activity, with every ad network failing to fill. Settings reach AdManager as a stored
 * preference response, since the live settings request fails on a network thread; with and marked
 * derive variants of the JSON fixture. await, next and pass step the main looper while those
 * threads report back, and shown and text read what an ad path put on screen. The counted callback
 * increments calls[0], and the gate test checks the running total after each path, so each path
 * must call back exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_MoreAppActivity;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_RateActivity;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_SplashActivity;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_StartActivity;
import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RobolectricBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** AdManager's own logic, with every ad network a stand-in that fills nothing. */
public class AdManagerTest extends RobolectricBase {
    /**
     * The same preference file that store() writes, so tests can read back the values AdManager
     * keeps there.
     */
    public final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    /**
     * A one-element array lets the lambda increment it; it is never reset, so totals keep growing
     * across resetApp calls within a test.
     */
    public final int[] calls = {0};
    public final AdManager.AdCloseCallback counted = () -> calls[0]++;

    /** The settings fixture with "SECTION.key" (or "PLACEMENT.Net.key") set, or removed for null. */
    public static JSONObject with(Object... pathValues) throws Exception {
        // Arguments come in path/value pairs. Every segment but the last must name an existing
        // object, or getJSONObject throws. For ("APP_SETTINGS.app_mainClickCntSwAd", 3) the loop
        // steps into APP_SETTINGS and puts 3 under the last key. A null value removes that key,
        // and an odd number of arguments runs past the end of the array.
        JSONObject s = settings();
        for (int i = 0; i < pathValues.length; i += 2) {
            String[] p = ((String) pathValues[i]).split("\\.");
            JSONObject o = s;
            for (int k = 0; k < p.length - 1; k++) o = o.getJSONObject(p[k]);
            if (pathValues[i + 1] == null) o.remove(p[p.length - 1]);
            else o.put(p[p.length - 1], pathValues[i + 1]);
        }
        return s;
    }

    public static JSONObject marked(JSONObject s, int first, int second) throws Exception {
        // Sets the marketing flag on the first two MORE_APP entries; with 1 they are the entries
        // the own ads show, and with 0 the own-ad fallback has nothing to show.
        s.getJSONArray("MORE_APP").getJSONObject(0).put("app_adMarketing", first);
        s.getJSONArray("MORE_APP").getJSONObject(1).put("app_adMarketing", second);
        return s;
    }

    /** Lets the main looper run (bounded) until done; the settings request fails on a network thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1500 × 20 ms, that is 30 s of looper time; unlike CallTest.until it asserts
        // nothing, so callers check the outcome themselves.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) pass(20);
    }

    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = {null};
        // getNextStartedActivity consumes the intent, so the lambda keeps it in started[0]; the
        // result is null if nothing starts within the bound.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static Activity splash() {
        return Robolectric.buildActivity(Desi_Call_Random_SplashActivity.class).setup().get();
    }

    /** The launch as the user makes it: splash, then the more-apps screen it opens. */
    public static Activity moreApps() throws InterruptedException {
        Intent intent = next(splash());
        assertEquals(Desi_Call_Random_MoreAppActivity.class.getName(), intent.getComponent().getClassName());
        // Building the screen with the splash's own intent carries its extras over, as a real
        // launch would.
        Activity screen = Robolectric.buildActivity(Desi_Call_Random_MoreAppActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    public static Activity host() {
        // A plain Activity with no layout, for calls that need only an Activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Also null for a dialog that was shown and has since been dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String text(Object root, int id) {
        // root may be a Dialog or any View, such as an ad slot layout.
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Job 1: the launch fails its settings request, applies the stored settings and goes on once. */
    @Test
    public void launchAppliesStoredSettingsAndRecordsLaunchType() throws Exception {
        // The click count of 3 and the gamezop id come only from the stored response, so seeing
        // them later proves it was applied.
        store(with("APP_SETTINGS.app_gamezopId", "gz1", "APP_SETTINGS.app_mainClickCntSwAd", 3));
        Activity splash = splash();
        assertEquals(Desi_Call_Random_MoreAppActivity.class.getName(), next(splash).getComponent().getClassName());
        pass(2000);
        assertNull("the launch goes on once", shadowOf(splash).getNextStartedActivity());
        AdManager ads = AdManager.getInstance();
        // The first launch reports appDownload=1 and marks firsttime as "false" in preferences.
        assertTrue(ads.requestUrl, ads.requestUrl.endsWith("&appDownload=1&debug=false"));
        assertEquals("false", prefs.getString("firsttime", ""));
        assertEquals("gz1", prefs.getString("app_gamezopId", ""));
        assertEquals("admob-i3", AdManager.admobInterstitial3Id);
        assertEquals("fb-n2", AdManager.facebookNative2Id);
        assertEquals(3, AdManager.mainClickCount);
        assertEquals(1, AdManager.softagShowStatus);
        assertEquals("appnext-i1", prefs.getString("APPNEXT_I1", ""));
        // A repeat launch reports 3; once the stored date is rewound to an earlier day it reports
        // 2, so the value depends on firsttime and on the date kept in preferences.
        assertNotNull(next(splash()));
        assertTrue(ads.requestUrl.endsWith("&appDownload=3&debug=false"));
        prefs.edit().putString("date", "01-Jan-2000").commit();
        assertNotNull(next(splash()));
        assertTrue(ads.requestUrl.endsWith("&appDownload=2&debug=false"));
    }

    /** Settings are applied once, when preferences are first opened; a response lacking a key commits nothing. */
    @Test
    public void storedSettingsAppliedOnceAndOnlyWhole() throws Exception {
        store(with("APP_SETTINGS.app_gamezopId", "gz1"));
        Activity start = Robolectric.buildActivity(Desi_Call_Random_StartActivity.class).setup().get();
        // A gamezop id shows that icon and hides the more-apps icon.
        assertEquals(View.VISIBLE, start.findViewById(R.id.imgGamezop).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.imgMore).getVisibility());
        assertEquals("admob-i5", AdManager.admobInterstitial5Id);
        assertEquals(2, AdManager.getInstance().getMoreApps(start).size());
        // The changed response is stored after preferences were opened, so the static id keeps its
        // first value; only resetApp, which nulls AdManager.prefs, lets a new response apply.
        store(with("PLACEMENT.Admob.Interstitial5", "other"));
        Robolectric.buildActivity(Desi_Call_Random_StartActivity.class).setup();
        assertEquals("applied once", "admob-i5", AdManager.admobInterstitial5Id);

        // Clearing preferences together with resetApp starts over as a fresh install.
        prefs.edit().clear().commit();
        resetApp();
        // Removing one placement section makes the response incomplete. The fields read before
        // that point still take effect (ads off, one interstitial id), yet nothing reaches
        // preferences: the gamezop id is not kept, so the more-apps icon shows.
        store(with("APP_SETTINGS.app_gamezopId", "gz1", "APP_SETTINGS.app_adShowStatus", 0, "PLACEMENT.Softag", null));
        start = Robolectric.buildActivity(Desi_Call_Random_StartActivity.class).setup().get();
        assertEquals(0, AdManager.adShowStatus);
        assertEquals("fb-i5", AdManager.facebookInterstitial5Id);
        assertFalse("nothing committed", prefs.contains("app_accountName") || prefs.contains("AppOpenID"));
        assertEquals(View.VISIBLE, start.findViewById(R.id.imgMore).getVisibility());
    }

    /** Jobs 2 and 3: Start on the more-apps screen falls through every network to the project's own ad. */
    @Test
    public void moreAppsStartShowsOwnAdThenOpensStart() throws Exception {
        store(marked(settings(), 1, 1));
        Activity screen = moreApps();
        View nativeSlot = screen.findViewById(R.id.native_adplaceholder);
        // The large slot takes the first marked entry and the interstitial then takes the next
        // one, so the own ads rotate through the list.
        assertEquals("large view, first marked entry", "Photo Frames", text(nativeSlot, R.id.primary));
        screen.findViewById(R.id.llStart).performClick();
        await(() -> shown() != null);
        Dialog ad = shown();
        assertNotNull("own interstitial", ad);
        assertEquals("next marked entry", "Music Player", text(ad, R.id.native_ad_title));
        assertEquals("Play your songs", text(ad, R.id.native_ad_social_context));
        // The ad's images load after the dialog shows, so the test waits for the banner before
        // checking both images.
        await(() -> ((ImageView) ad.findViewById(R.id.native_ad_media)).getDrawable() != null);
        assertNotNull("banner", ((ImageView) ad.findViewById(R.id.native_ad_media)).getDrawable());
        assertNotNull("logo", ((ImageView) ad.findViewById(R.id.native_ad_icon)).getDrawable());
        // Start is not opened while the ad is on screen.
        assertNull("waits for the ad", shadowOf(screen).getNextStartedActivity());
        // The call-to-action opens that entry's market page; closing the ad then opens Start
        // exactly once.
        ad.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals("market://details?id=com.example.music", shadowOf(screen).getNextStartedActivity().getDataString());
        ad.findViewById(R.id.ImgClose).performClick();
        assertOpened(screen, Desi_Call_Random_StartActivity.class);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Job 2: the gate finishes its callback exactly once on every path. */
    @Test
    public void interstitialGateFinishesOnceOnEveryPath() throws Exception {
        Activity host = host();
        store(marked(settings(), 0, 0));
        AdManager ads = AdManager.getInstance();
        ads.initAds(host, "admob-i1", "fb-i1");
        // Each network fails and no entry is marked, so the gate calls back once after the
        // failures and shows nothing.
        ads.showInterstitial(host, counted);
        pass(100);
        assertEquals("every network fails, none marked", 1, calls[0]);
        assertNull(shown());
        network(false);
        // Offline, the gate calls back at once, with no looper time passing.
        ads.showInterstitial(host, counted);
        assertEquals("offline", 2, calls[0]);
        network(true);

        resetApp();
        // With ads off, and with an empty platform sequence below, the gate also calls back at
        // once.
        store(with("APP_SETTINGS.app_adShowStatus", 0));
        AdManager.getInstance().showInterstitial(host, counted);
        assertEquals("ads off", 3, calls[0]);

        resetApp();
        store(with("APP_SETTINGS.app_adPlatformSequence", ""));
        AdManager.getInstance().showInterstitial(host, counted);
        assertEquals("no platform", 4, calls[0]);

        resetApp();
        // With only the own network in the sequence, a frequency of 2 shows the ad on calls 0 and
        // 2. The callback runs after the ad closes or at once, so the total after round i is 5 +
        // i.
        store(with("APP_SETTINGS.app_adPlatformSequence", "Softag"));
        for (int i = 0; i < 4; i++) {
            AdManager.getInstance().showInterstitialEvery(host, counted, 2);
            pass(100);
            assertEquals("every 2nd shows the ad", i % 2 == 0, shown() != null);
            if (shown() != null) shown().findViewById(R.id.ImgClose).performClick();
            idle();
            assertEquals(5 + i, calls[0]);
        }

        resetApp();
        // Rotating the alternate head among two networks shows an ad on rounds 0 and 2 and none on
        // round 1; the total still rises by one each round, ending at 11.
        store(with("APP_SETTINGS.app_howShowAd", 1, "APP_SETTINGS.app_alernateAdShow", "Softag,Admob",
                "APP_SETTINGS.app_adPlatformSequence", "Admob,StartApp"));
        for (int i = 0; i < 3; i++) {
            AdManager.getInstance().showInterstitial(host, counted);
            pass(100);
            assertEquals("alternate head rotates", i != 1, shown() != null);
            if (shown() != null) shown().dismiss();
            idle();
            assertEquals(9 + i, calls[0]);
        }

        resetApp();
        // That network's full-screen type is native and no native ad has loaded, so the gate calls
        // back at once without trying an interstitial, bringing the total to 12.
        store(with("PLACEMENT.Facebookaudiencenetwork.ad_fullScreen", "native", "APP_SETTINGS.app_adPlatformSequence", "Facebookaudiencenetwork"));
        AdManager.getInstance().initAds(host, "admob-i1", "");
        AdManager.getInstance().showInterstitial(host, counted);
        assertEquals("native not loaded, no Facebook interstitial", 12, calls[0]);
    }

    /** Jobs 3 and 4: each slot's queue advances past every failing network to the own ads, or leaves the slot. */
    @Test
    public void slotsAdvancePastFailingNetworks() throws Exception {
        store(marked(settings(), 1, 1));
        Activity host = host();
        LinearLayout banner = new LinearLayout(host), large = new LinearLayout(host), small = new LinearLayout(host);
        LinearLayout large2 = new LinearLayout(host);
        AdManager ads = AdManager.getInstance();
        // Each slot's queue starts on this call, but every network answers only once the looper
        // runs.
        ads.loadBanner(host, banner, "admob-banner", "fb-banner");
        ads.loadNative(host, large, "admob-n1", "fb-n1");
        ads.loadNative(host, large2, "admob-n1", "fb-n1");
        ads.loadNativeBanner(host, small, "admob-banner", "fb-nb");
        assertEquals("networks answer later", 0, large.getChildCount() + small.getChildCount());
        idle();
        // The banner queue drains with no own-ad banner, so the slot stays empty and its pending
        // list is empty.
        assertEquals(0, banner.getChildCount());
        assertTrue(ads.pendingBannerPlatforms.isEmpty());
        assertEquals("Photo Frames", text(large, R.id.primary));
        // Each native slot gets its own queue, so the second slot shows the next marked entry.
        assertEquals("two slots, two queues", "Music Player", text(large2, R.id.primary));
        assertEquals("Frame your photos", text(large, R.id.body));
        assertEquals("Photo Frames", text(small, R.id.primary));
        assertEquals("Frame your photos", text(small, R.id.secondary));
        small.findViewById(R.id.cta).performClick();
        assertEquals("market://details?id=com.example.photoframes", shadowOf(host).getNextStartedActivity().getDataString());
        LinearLayout again = new LinearLayout(host);
        // A new load builds a new queue that continues the rotation from the entry where it
        // stands.
        ads.loadNative(host, again, "admob-n1", "fb-n1");
        idle();
        assertEquals("a new queue", "Music Player", text(again, R.id.primary));

        resetApp();
        // With no marked entries the queues drain completely and each slot keeps whatever view it
        // held.
        store(marked(settings(), 0, 0));
        TextView before = new TextView(host);
        large.removeAllViews();
        large.addView(before);
        AdManager.getInstance().loadNative(host, large, "admob-n1", "fb-n1");
        AdManager.getInstance().loadNativeBanner(host, small, "admob-banner", "fb-nb");
        idle();
        assertTrue(AdManager.getInstance().pendingNativePlatforms.isEmpty());
        assertTrue(AdManager.getInstance().pendingNativeBannerPlatforms.isEmpty());
        assertEquals("left as it was", 1, large.getChildCount());
        assertEquals(before, large.getChildAt(0));
    }

    /** Job 5: the update and redirect dialogs hold the launch; install opens the store page. */
    @Test
    public void updateAndRedirectDialogsHoldTheLaunch() throws Exception {
        String self = app.getPackageName();
        // The versionCode list decides the dialog: "5,1" brings it up and "2" does not, so the
        // list must include the running app's version code.
        store(with("APP_SETTINGS.app_updateAppDialogStatus", 1, "APP_SETTINGS.app_versionCode", "5,1"));
        Activity splash = splash();
        await(() -> shown() != null);
        Dialog update = shown();
        assertEquals("Update Now", text(update, R.id.update));
        assertEquals(View.GONE, update.findViewById(R.id.txt_decription).getVisibility());
        update.findViewById(R.id.update).performClick();
        // Update opens the app's own store page, yet the launch stays held afterwards.
        assertEquals("https://play.google.com/store/apps/details?id=" + self, shadowOf(splash).getNextStartedActivity().getDataString());
        pass(2000);
        assertNull("held", shadowOf(splash).getNextStartedActivity());
        update.dismiss();

        // The redirect dialog points the install button at the other package named in the
        // settings.
        store(with("APP_SETTINGS.app_redirectOtherAppStatus", 1, "APP_SETTINGS.app_newPackageName", "com.example.newapp"));
        splash = splash();
        await(() -> shown() != null);
        assertEquals("Install Now", text(shown(), R.id.update));
        shown().findViewById(R.id.update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newapp", shadowOf(splash).getNextStartedActivity().getDataString());
        shown().dismiss();

        store(with("APP_SETTINGS.app_updateAppDialogStatus", 1, "APP_SETTINGS.app_versionCode", "2"));
        // With a list that omits this version, the launch goes on and no dialog shows.
        assertNotNull("not this version", next(splash()));
        assertNull(shown());
    }

    /** Job 5: a launch without network, when the settings need it, shows the internet alert and stops. */
    @Test
    public void internetAlertStopsLaunchWhenRequired() throws Exception {
        store(with("APP_SETTINGS.app_needInternet", 1));
        // While the device is online, requiring internet does not stop the launch.
        assertNotNull(next(splash()));
        network(false);
        Activity splash = splash();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to internet connection", shadowOf(alert).getMessage().toString());
        // OK on the internet alert finishes the splash, and nothing is started afterwards.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        pass(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Job 5: the developer and store pages open in the store app, or on the web when none handles market links. */
    @Test
    public void storePagesFallBackToTheWeb() throws Exception {
        store(settings());
        Activity start = Robolectric.buildActivity(Desi_Call_Random_StartActivity.class).setup().get();
        Activity rate = Robolectric.buildActivity(Desi_Call_Random_RateActivity.class).setup().get();
        String self = app.getPackageName();
        start.findViewById(R.id.imgMore).performClick();
        // By default both pages open as market links; the developer page is a search on the
        // publisher name taken from the settings.
        assertEquals("market://search?q=pub:Example Studio", shadowOf(start).getNextStartedActivity().getDataString());
        rate.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=" + self, shadowOf(rate).getNextStartedActivity().getDataString());

        // checkActivities(true) makes an unhandled intent fail, and only a browser for http and
        // https is registered, so market links now fall back to web addresses.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        start.findViewById(R.id.imgMore).performClick();
        // The developer page falls back to an https address, and the rate page falls back to an
        // http one.
        assertEquals("https://play.google.com/store/apps/developer?id=Example Studio", shadowOf(start).getNextStartedActivity().getDataString());
        rate.findViewById(R.id.btnRate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + self, shadowOf(rate).getNextStartedActivity().getDataString());
    }

    /** Job 6: with an app-open ad set, the launch waits for AppOpenManager and goes on when it fails. */
    @Test
    public void appOpenAdPathContinuesTheLaunch() throws Exception {
        store(with("APP_SETTINGS.app_AppOpenAdStatus", 1, "PLACEMENT.Admob.AppOpen", "admob-open"));
        Activity splash = splash();
        assertNotNull(next(splash));
        AdManager ads = AdManager.getInstance();
        // The launch goes on with the app-open path already marked finished, its manager created,
        // and no second start.
        assertTrue(ads.appOpenAdFinished);
        assertNotNull(ads.appOpenManager);
        pass(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        Object first = ads.appOpenManager;
        // Each launch creates a new app-open manager, so the new splash replaces the earlier one.
        splash = splash();
        assertNotSame("loads with the launch, stored before", first, ads.appOpenManager);
        assertNotNull(next(splash));
        pass(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
