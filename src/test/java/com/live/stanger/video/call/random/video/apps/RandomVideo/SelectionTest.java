/*
 * Drives the age, gender and room screens with clicks and asserts the screen each one opens, on an
 * app whose shared statics RobolectricBase resets before each test. image maps an ImageView's
 * drawable back to the resource id it was created from, so icon swaps can be compared with
 * R.drawable ids; CallTest uses it for the call buttons.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RobolectricBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The age, gender and room screens of the random video call.
 */
public class SelectionTest extends RobolectricBase {

    public static int image(ImageView view) {
        // Depends on Robolectric recording the resource id each drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ageWelcomesUntilOkThenNextOpensGenderAndBackCloses() {
        Activity_SelectAge age = Robolectric.buildActivity(Activity_SelectAge.class).setup().get();
        assertTrue(age.dialog.isShowing());
        // Cancel closes the welcome dialog, but the next launch shows it again.
        age.dialog.findViewById(R.id.cancel).performClick();
        assertFalse(age.dialog.isShowing());

        Activity_SelectAge again = Robolectric.buildActivity(Activity_SelectAge.class).setup().get();
        assertTrue(again.dialog.isShowing());
        // Only OK counts as seen: after it, the third launch never creates the dialog and the
        // field stays null.
        again.dialog.findViewById(R.id.ok).performClick();
        assertFalse(again.dialog.isShowing());
        again.backButton.performClick();
        assertTrue(again.isFinishing());

        Activity_SelectAge later = Robolectric.buildActivity(Activity_SelectAge.class).setup().get();
        assertNull(later.dialog);
        later.findViewById(R.id.next).performClick();
        assertOpened(later, Activity_SelectGender.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void genderSwapsImagesAndWantsANameAndTheNetworkBeforeTheRooms() {
        Activity_SelectGender gender = Robolectric.buildActivity(Activity_SelectGender.class).setup().get();
        // Selecting one gender also swaps the other one back to its unselected image.
        gender.maleButton.performClick();
        assertEquals(R.drawable.male_selected, image(gender.maleButton));
        assertEquals(R.drawable.female, image(gender.femaleButton));
        gender.femaleButton.performClick();
        assertEquals(R.drawable.female_selected, image(gender.femaleButton));
        assertEquals(R.drawable.male, image(gender.maleButton));

        // With no nickname the screen stops at a toast; the name is checked before the network.
        gender.findViewById(R.id.next).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        gender.nicknameField.setText("Ann");
        network(false);
        gender.findViewById(R.id.next).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        // No started intent shows that an offline device stays on this screen.
        assertNull(shadowOf(gender).getNextStartedActivity());

        network(true);
        gender.findViewById(R.id.next).performClick();
        assertOpened(gender, Activity_Room.class);
        assertTrue(gender.isFinishing());
    }

    @Test
    public void everyRoomConnectsTryingAnAdOnEveryNthTap() throws Exception {
        JSONObject settings = settings();
        // A count of 2 makes the ad attempt fall on taps 0 and 2 of the four, and not on taps 1
        // and 3.
        settings.getJSONObject("APP_SETTINGS").put("app_mainClickCntSwAd", 2);
        store(settings);
        int[] ids = {R.id.room1, R.id.room2, R.id.room3, R.id.room4};
        for (int tap = 0; tap < ids.length; tap++) {
            // The rooms close on connecting, so each tap is on a new room screen.
            Activity_Room rooms = Robolectric.buildActivity(Activity_Room.class).setup().get();
            rooms.findViewById(ids[tap]).performClick();
            // The progress dialog was shown and had already closed before idle runs.
            assertTrue(ShadowDialog.getShownDialogs().contains(rooms.progressDialog));
            assertEquals("Loading Connecting....", shadowOf(rooms.progressDialog).getMessage());
            assertFalse(rooms.progressDialog.isShowing());
            idle();
            // tap % 2 == 0 matches the count of 2 set above: 0 and 2 give 0, while 1 and 3 go
            // straight to connecting.
            if (tap % 2 == 0) {
                // The project's own interstitial ends the chain; the rooms wait until it closes.
                assertNull(shadowOf(rooms).getNextStartedActivity());
                ShadowDialog.getLatestDialog().dismiss();
            }
            assertOpened(rooms, Activity_Transition.class);
            assertTrue(rooms.isFinishing());
        }
    }
}
