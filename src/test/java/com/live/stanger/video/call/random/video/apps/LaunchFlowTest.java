/*
 * Walks the launch screens: intro, splash, more apps, exit and rate. Each test builds an activity,
 * clicks a control, and checks the started intent or that the activity finished. tile reads an app
 * name from a list row, and hasDelayedTask reports whether the main looper holds a scheduled task.
 * Once the intro has been skipped, building it again in the same test goes straight on to the
 * splash.
 */
package com.live.stanger.video.call.random.video.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_ExitActivity;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_MoreAppActivity;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_RateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Intro, splash, more apps, exit and rate.
 */
public class LaunchFlowTest extends RobolectricBase {

    public static String tile(RecyclerView list, int position) {
        // The row must be laid out, or findViewHolderForAdapterPosition gives null and this
        // throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void introShowsTwoSlidesOnceThenGoesStraightToTheSplash() {
        Desi_Call_Random_WelcomeActivity intro = Robolectric.buildActivity(Desi_Call_Random_WelcomeActivity.class).setup().get();
        // The intro holds its two slides as fragments.
        assertEquals(2, intro.getSupportFragmentManager().getFragments().size());
        intro.findViewById(R.id.skip).performClick();
        assertOpened(intro, Desi_Call_Random_SplashActivity.class);
        assertTrue(intro.isFinishing());

        // Built again after the skip, the intro shows no slides and forwards at once.
        Desi_Call_Random_WelcomeActivity later = Robolectric.buildActivity(Desi_Call_Random_WelcomeActivity.class).setup().get();
        assertOpened(later, Desi_Call_Random_SplashActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void splashOpensMoreAppsOneSecondAfterTheFailedSettingsRequest() throws Exception {
        Desi_Call_Random_SplashActivity splash = Robolectric.buildActivity(Desi_Call_Random_SplashActivity.class).setup().get();
        // The settings request fails on Volley's thread; its answer comes back through the main looper.
        for (int i = 0; i < 200 && !hasDelayedTask(); i++) {
            Thread.sleep(20);
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // After 900 ms nothing has started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The further 100 ms makes a full second, at which point more apps opens and the splash
        // finishes.
        assertOpened(splash, Desi_Call_Random_MoreAppActivity.class);
        assertTrue(splash.isFinishing());
    }

    public static boolean hasDelayedTask() {
        // A zero duration means nothing is scheduled, so any positive time means a task is
        // waiting.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0;
    }

    @Test
    public void moreAppsListsTheStoredAppsAndLeadsOnToHomeOrExit() throws Exception {
        store(adsOff());
        Desi_Call_Random_MoreAppActivity moreApps = Robolectric.buildActivity(Desi_Call_Random_MoreAppActivity.class).setup().get();
        RecyclerView grid = moreApps.findViewById(R.id.grid_More_Apps);
        // The grid shows the two stored apps in stored order.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Photo Frames", tile(grid, 0));
        assertEquals("Music Player", tile(grid, 1));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        // Tapping a tile opens the store page for that app's package.
        assertEquals("market://details?id=com.example.music", store.getDataString());

        moreApps.findViewById(R.id.llStart).performClick();
        assertOpened(moreApps, Desi_Call_Random_StartActivity.class);
        moreApps.onBackPressed();
        // Back from more apps goes to the exit screen and finishes.
        assertOpened(moreApps, Desi_Call_Random_ExitActivity.class);
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void exitListsTheAppsAndGoesHomeOrToTheRateScreen() throws Exception {
        store(adsOff());
        Desi_Call_Random_ExitActivity exit = Robolectric.buildActivity(Desi_Call_Random_ExitActivity.class).setup().get();
        RecyclerView list = exit.findViewById(R.id.rv_app);
        assertEquals("Music Player", tile(list, 1));

        exit.findViewById(R.id.btnYes).performClick();
        assertOpened(exit, Desi_Call_Random_RateActivity.class);
        exit.onBackPressed();
        // Back on the exit screen opens rate just as Yes does.
        assertOpened(exit, Desi_Call_Random_RateActivity.class);
        exit.findViewById(R.id.btnNo).performClick();
        // No returns to the start screen and finishes the exit screen.
        assertOpened(exit, Desi_Call_Random_StartActivity.class);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void rateOpensThisAppsStorePageOrLeaves() {
        Activity rate = Robolectric.buildActivity(Desi_Call_Random_RateActivity.class).setup().get();
        rate.findViewById(R.id.btnRate).performClick();
        // Rate opens this app's own store page, and Leave finishes the screen.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
        rate.findViewById(R.id.btnLeave).performClick();
        assertTrue(rate.isFinishing());
    }
}
