/*
 * Robolectric tests of the advice screens' navigation. assertTaps builds a fresh activity and, for
 * each id and screen pair, clicks the view and checks with assertOpened that the expected screen
 * opened, or, after idle, that nothing opened. The last test stores settings that make AdManager
 * try an interstitial on some main clicks, and checks its static counters.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RobolectricBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AdManager;

/**
 * Each advice screen opens its next screens through the ad gate; with the ad stand-ins filling
 * nothing, the gate lets every tap through.
 */
public class AdviceScreensTest extends RobolectricBase {

    /** Taps each (view id, expected screen or null for nothing) pair on a fresh screen. */
    public void assertTaps(Class<? extends Activity> screen, Object... tapsAndScreens) {
        // One activity serves all pairs of a call, so every tap of that call runs on the same
        // screen.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Pairs are read two at a time: an even index holds a view id, the next one the expected
        // activity class or null.
        for (int i = 0; i < tapsAndScreens.length; i += 2) {
            activity.findViewById((Integer) tapsAndScreens[i]).performClick();
            if (tapsAndScreens[i + 1] == null) {
                idle();
                // idle first, so a screen started through a posted callback would still be seen
                // here.
                assertNull(shadowOf(activity).getNextStartedActivity());
            } else {
                assertOpened(activity, (Class<? extends Activity>) tapsAndScreens[i + 1]);
            }
        }
    }

    @Test
    public void adviceHomeOpensTheFourSectionsAndBlinksItsLabels() {
        // Two views lead to each of the first and fourth sections: the banner and its blinking
        // label.
        assertTaps(Desi_Call_Random_MainActivity.class,
                R.id.imgBannerOne, Desi_Call_Random_AdviceActivity.class,
                R.id.txtJoinVideo, Desi_Call_Random_AdviceActivity.class,
                R.id.imgBannerTwo, Desi_Call_Random_AdviceInformationActivity.class,
                R.id.imgBannerThree, Desi_Call_Random_InformationActivity.class,
                R.id.imgBannerFour, Desi_Call_Random_DetailsActivity.class,
                R.id.txtJoinLive, Desi_Call_Random_DetailsActivity.class);
        // A fresh home screen, so the label animations are checked as set up in onCreate, not
        // after the taps above.
        Activity home = Robolectric.buildActivity(Desi_Call_Random_MainActivity.class).setup().get();
        assertNotNull(home.findViewById(R.id.txtJoinLive).getAnimation());
        assertNotNull(home.findViewById(R.id.txtJoinVideo).getAnimation());
    }

    @Test
    public void adviceChain() {
        assertTaps(Desi_Call_Random_AdviceActivity.class,
                R.id.imgBannerFive, Desi_Call_Random_AdviceOneActivity.class,
                R.id.imgBannerEight, Desi_Call_Random_AdviceThreeActivity.class,
                R.id.imgBannerSix, null);
        assertTaps(Desi_Call_Random_AdviceOneActivity.class, R.id.imgBannerSix, Desi_Call_Random_AdviceTwoActivity.class);
        assertTaps(Desi_Call_Random_AdviceTwoActivity.class, R.id.imgBannerEight, Desi_Call_Random_AdviceThreeActivity.class);
        assertTaps(Desi_Call_Random_AdviceThreeActivity.class, R.id.imgFree, null);
        assertTaps(Desi_Call_Random_AdviceInformationActivity.class, R.id.imgBannerEight, Desi_Call_Random_AdviceActivity.class);
    }

    @Test
    public void detailsChain() {
        assertTaps(Desi_Call_Random_DetailsActivity.class,
                R.id.imgBannerEight, Desi_Call_Random_DetailsTwoActivity.class,
                R.id.imgBannerFour, Desi_Call_Random_InformationOneActivity.class,
                R.id.imgBannerTwo, Desi_Call_Random_DetailsOneActivity.class);
        assertTaps(Desi_Call_Random_DetailsOneActivity.class,
                R.id.imgBannerEight, Desi_Call_Random_AdviceThreeActivity.class,
                R.id.imgBannerFour, Desi_Call_Random_AdviceOneActivity.class);
        assertTaps(Desi_Call_Random_DetailsTwoActivity.class,
                R.id.imgBannerFour, Desi_Call_Random_AdviceOneActivity.class,
                R.id.imgBannerTwo, Desi_Call_Random_AdviceTwoActivity.class);
    }

    @Test
    public void informationChain() {
        assertTaps(Desi_Call_Random_InformationActivity.class, R.id.imgBannerSix, Desi_Call_Random_InformationOneActivity.class);
        assertTaps(Desi_Call_Random_InformationOneActivity.class, R.id.imgBannerEight, Desi_Call_Random_InformationTwoActivity.class);
        assertTaps(Desi_Call_Random_InformationTwoActivity.class, R.id.imgFree, null);
    }

    @Test
    public void theGateTriesAnAdOnEveryNthTapOnlyAndAlwaysOpensTheNextScreen() throws Exception {
        JSONObject settings = settings();
        // mainClickCntSwAd 3 sets the tap interval of the ad attempts, and Admob alone is in the
        // platform sequence.
        settings.getJSONObject("APP_SETTINGS").put("app_mainClickCntSwAd", 3).put("app_adPlatformSequence", "Admob");
        store(settings);
        assertTaps(Desi_Call_Random_AdviceOneActivity.class,
                R.id.imgBannerSix, Desi_Call_Random_AdviceTwoActivity.class,
                R.id.imgBannerSix, Desi_Call_Random_AdviceTwoActivity.class,
                R.id.imgBannerSix, Desi_Call_Random_AdviceTwoActivity.class,
                R.id.imgBannerSix, Desi_Call_Random_AdviceTwoActivity.class);
        // Taps 1 and 4 tried the Admob interstitial (not loaded, so the chain let them through).
        assertEquals(1, AdManager.interstitialShowCount);

        // The click counter is static and carries over between assertTaps calls, so it is reset to
        // start the count again.
        AdManager.mainClickCount = 0;
        assertTaps(Desi_Call_Random_AdviceOneActivity.class,
                R.id.imgBannerSix, Desi_Call_Random_AdviceTwoActivity.class,
                R.id.imgBannerSix, Desi_Call_Random_AdviceTwoActivity.class);
        // interstitialShowCount is not reset, so 3 includes the 1 counted above.
        assertEquals(3, AdManager.interstitialShowCount);
    }
}
