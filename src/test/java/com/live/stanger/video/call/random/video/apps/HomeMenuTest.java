/*
 * Tests the start screen, the menu and the room-type screen. They check which activity or store
 * intent each control launches, how stored settings hide or show controls, the static callType
 * that the menu sets, and the click-count rule for ads on rooms. store runs before each activity
 * is built, so the screens see those settings when created. assertOpened checks the next started
 * activity against the expected class.
 */
package com.live.stanger.video.call.random.video.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity.Desi_Call_Random_MainActivity;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_ExitActivity;
import com.live.stanger.video.call.random.video.apps.RandomVideo.Activity_SelectAge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AdManager;

/**
 * The home screen, the menu and the room type screen.
 */
public class HomeMenuTest extends RobolectricBase {
    /**
     * Two classes share the name Desi_Call_Random_MainActivity; this names the chat home in the
     * Views package, while the import refers to the advice one.
     */
    public static final Class<? extends android.app.Activity> CHAT_HOME = com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views.Desi_Call_Random_MainActivity.class;

    @Test
    public void homeOpensEachOfItsScreens() throws Exception {
        store(adsOff());
        Desi_Call_Random_StartActivity home = Robolectric.buildActivity(Desi_Call_Random_StartActivity.class).setup().get();
        // With ads off and no games id stored, the games icon stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.imgGamezop).getVisibility());

        home.findViewById(R.id.imgRate).performClick();
        // Rate opens this app's own store page by its package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.imgMore).performClick();
        assertEquals("market://search?q=pub:Example Studio", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.imgStart).performClick();
        assertOpened(home, Desi_Call_Random_MenuActivity.class);
        home.findViewById(R.id.done).performClick();
        assertOpened(home, CHAT_HOME);
        home.findViewById(R.id.randomvideo).performClick();
        assertOpened(home, Activity_SelectAge.class);
        // Back from home opens the exit screen and finishes home.
        home.onBackPressed();
        assertOpened(home, Desi_Call_Random_ExitActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aStoredGamezopIdSwapsMoreAppsForTheGamesPage() throws Exception {
        JSONObject settings = settings();
        // Storing a games id shows the games icon and hides More apps in its place.
        settings.getJSONObject("APP_SETTINGS").put("app_gamezopId", "g42");
        store(settings);
        Desi_Call_Random_StartActivity home = Robolectric.buildActivity(Desi_Call_Random_StartActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.imgMore).getVisibility());

        home.findViewById(R.id.img_gamezop).performClick();
        Intent games = shadowOf(home).getNextStartedActivity();
        // The stored id is appended as the id query parameter of the games page.
        assertEquals("https://www.gamezop.com/?id=g42", games.getDataString());
        // The intent is pinned to one browser package, not left to a chooser.
        assertEquals("com.android.chrome", games.getPackage());
    }

    @Test
    public void menuSetsTheCallTypeAndOpensItsScreens() {
        Desi_Call_Random_MenuActivity menu = Robolectric.buildActivity(Desi_Call_Random_MenuActivity.class).setup().get();
        menu.findViewById(R.id.txt_advice).performClick();
        assertOpened(menu, Desi_Call_Random_MainActivity.class);
        menu.findViewById(R.id.txt_chat).performClick();
        // Each entry sets callType before opening its screen, so the chat home later reads "text"
        // or "video".
        assertEquals("text", Desi_Call_Random_StartActivity.callType);
        assertOpened(menu, CHAT_HOME);
        menu.findViewById(R.id.txt_videocall).performClick();
        assertEquals("video", Desi_Call_Random_StartActivity.callType);
        assertOpened(menu, Desi_Call_Random_RoomTypeActivity.class);
        menu.findViewById(R.id.txt_randomvideochat).performClick();
        assertOpened(menu, Activity_SelectAge.class);
    }

    @Test
    public void everyRoomOpensTheChatHomeTryingAnAdOnEveryNthTap() throws Exception {
        JSONObject settings = settings();
        // A count of 2 sets how many room taps pass between ad attempts.
        settings.getJSONObject("APP_SETTINGS").put("app_mainClickCntSwAd", 2);
        store(settings);
        Desi_Call_Random_RoomTypeActivity rooms = Robolectric.buildActivity(Desi_Call_Random_RoomTypeActivity.class).setup().get();
        java.util.ArrayList<View> label = new java.util.ArrayList<>();
        rooms.getWindow().getDecorView().findViewsWithText(label, "Random", View.FIND_VIEWS_WITH_TEXT);
        // The clickable room is the parent of its "Random" label.
        View room = (View) label.get(0).getParent();
        for (int tap = 0; tap < 3; tap++) {
            room.performClick();
            idle();
            // With a count of 2, the first and third taps show the ad dialog and the second goes
            // straight on.
            if (tap != 1) {
                // The project's own interstitial is the last of the chain; closing it lets the user on.
                org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            }
            assertOpened(rooms, CHAT_HOME);
        }
        // AdManager's static counter records one interstitial over the three taps.
        assertEquals(1, AdManager.interstitialShowCount);
    }
}
