/*
 * Checks that the chat home's Start button behaves by the static call type, and that its Profile
 * button opens the profile. Each test sets Desi_Call_Random_StartActivity.callType, builds the
 * home, clicks a button, and then checks two things. It uses assertOpened to check which activity
 * was started, and ChatTextTest.db to read the database's Search branch. In text mode, user1 joins
 * Search and is matched with a waiting user. In the other mode, Start leaves Search alone.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import static com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views.ChatTextTest.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.database.FirebaseDatabase;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_StartActivity;
import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RandomVideo.Activity_Transition;
import com.live.stanger.video.call.random.video.apps.RobolectricBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Chat home: Start in text and video mode, and Profile. */
public class ChatHomeTest extends RobolectricBase {

    @Test
    public void textStartJoinsSearchAndOpensTheChatWithTheUserWaiting() {
        // callType is a static field that outlives each test, so it is set before the activity is
        // built.
        Desi_Call_Random_StartActivity.callType = "text";
        Activity home = Robolectric.buildActivity(Desi_Call_Random_MainActivity.class).setup().get();
        home.findViewById(R.id.btnStart).performClick();
        // With the loaded data, user2 is the partner passed in the userIDvisited extra, while the
        // signed-in user1 stays marked true under Search.
        assertEquals("user2", assertOpened(home, Desi_Call_Random_ChatTextActivity.class).getStringExtra("userIDvisited"));
        assertEquals(true, db("Search/user1"));
    }

    @Test
    public void withNobodyWaitingTextStartWaitsUntilSomeoneArrives() {
        Desi_Call_Random_StartActivity.callType = "text";
        // Emptying Search first means no partner exists when Start is clicked, so the home must
        // not open a chat yet.
        FirebaseDatabase.getInstance().getReference().child("Search").removeValue();
        Activity home = Robolectric.buildActivity(Desi_Call_Random_MainActivity.class).setup().get();
        home.findViewById(R.id.btnStart).performClick();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // String.valueOf of the returned map is "{user1=true}", showing that the click added only
        // the signed-in user.
        assertEquals("{user1=true}", String.valueOf(db("Search")));

        // A user appearing under Search after the click is what completes the match.
        FirebaseDatabase.getInstance().getReference().child("Search/user4").setValue(true);
        assertEquals("user4", assertOpened(home, Desi_Call_Random_ChatTextActivity.class).getStringExtra("userIDvisited"));
        // A second arrival after the first match must start nothing, so the home stops matching
        // once it has opened a chat.
        FirebaseDatabase.getInstance().getReference().child("Search/user3").setValue(true);
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void videoStartOpensTheRandomCallAndProfileTheProfile() {
        // callType is not set to "text" here, so Start takes the video path and never writes user1
        // to Search.
        Activity home = Robolectric.buildActivity(Desi_Call_Random_MainActivity.class).setup().get();
        home.findViewById(R.id.btnStart).performClick();
        assertOpened(home, Activity_Transition.class);
        assertNull(db("Search/user1"));
        home.findViewById(R.id.btnProfile).performClick();
        assertOpened(home, Desi_Call_Random_ProfileActivity.class);
    }
}
