/*
 * Drives the text chat activity against the database contents loaded by the base class, and offers
 * static helpers that the other view tests reuse. db reads a path synchronously, chat builds the
 * activity for a given partner, row fetches a message holder, and last sums up a message map. The
 * tests cover showing and sending messages, sending with empty input, the abuse-report dialog, and
 * leaving by pause or back. Each database write goes through the main looper, so idle runs before
 * every read of the result.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RobolectricBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/**
 * Text chat: the conversation under Chat/&lt;me&gt;/&lt;them&gt;, sending, the abuse report and
 * leaving, on the database stand-in's data file (user1 signed in, user2 and user3 in Search).
 */
public class ChatTextTest extends RobolectricBase {

    /** The value stored at path, as the database stand-in reads it. */
    public static Object db(String path) {
        // A one-element array lets the anonymous listener hand the value out; it stays null when
        // the path holds nothing or the listener has not fired.
        Object[] value = {null};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener runs only when the main looper is idled, so this must come before reading
        // value[0].
        idle();
        return value[0];
    }

    public static ActivityController<Desi_Call_Random_ChatTextActivity> chat(String other) {
        // setup runs create, start and resume; the partner id travels in the userIDvisited extra.
        ActivityController<Desi_Call_Random_ChatTextActivity> chat = Robolectric.buildActivity(Desi_Call_Random_ChatTextActivity.class,
                new Intent().putExtra("userIDvisited", other)).setup();
        // Idling lets the database deliver the conversation, so rows are laid out before a test
        // inspects them.
        idle();
        return chat;
    }

    public static Desi_Call_Random_ChatTextActivity.MessageViewHolder row(Desi_Call_Random_ChatTextActivity chat, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers must idle first.
        return (Desi_Call_Random_ChatTextActivity.MessageViewHolder) chat.mMessagesView.findViewHolderForAdapterPosition(position);
    }

    public static String last(String path) {
        // A missing path gives a null map and a NullPointerException here; an empty map makes the
        // get below throw.
        ArrayList<Object> messages = new ArrayList<>(((Map<?, ?>) db(path)).values());
        // The result is the count, then the last value in the map's own order, e.g. "3
        // {from=user1, message=Nice to meet you}".
        return messages.size() + " " + messages.get(messages.size() - 1);
    }

    @Test
    public void showsTheConversationAndSendsToBothCopiesAfterTheAd() throws Exception {
        // Settings are stored before the activity starts, so the send below meets the
        // interstitial.
        store(settings());
        Desi_Call_Random_ChatTextActivity chat = chat("user2").get();
        assertEquals("Priya", chat.getSupportActionBar().getTitle());
        assertEquals("Hi, where are you from?", row(chat, 0).messageText.getText().toString());
        assertEquals("Priya", row(chat, 0).senderName.getText().toString());
        // The partner's rows sit top-left and the user's own rows sit top-right, with white text.
        assertEquals(Gravity.TOP | Gravity.LEFT, row(chat, 0).messageRow.getGravity());
        assertEquals("Local User", row(chat, 1).senderName.getText().toString());
        assertEquals(Gravity.TOP | Gravity.RIGHT, row(chat, 1).messageRow.getGravity());
        assertEquals(chat.getColor(R.color.colorWhite), row(chat, 1).messageText.getCurrentTextColor());

        chat.messageInput.setText("Nice to meet you");
        chat.sendMessageBtn.performClick();
        idle();
        // The project's own interstitial comes first; the message goes when it closes.
        assertEquals("2 {from=user1, message=Hello! From Pune.}", last("Chat/user1/user2"));
        // Dismissing the dialog is what releases the held message.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Sending writes the message under both users' Chat branches and a Long TimeAgo under
        // Messaging in both directions, then clears the input.
        assertEquals("3 {from=user1, message=Nice to meet you}", last("Chat/user1/user2"));
        assertEquals("3 {from=user1, message=Nice to meet you}", last("Chat/user2/user1"));
        assertTrue(db("Messaging/user1/user2/TimeAgo") instanceof Long);
        assertTrue(db("Messaging/user2/user1/TimeAgo") instanceof Long);
        assertEquals("", chat.messageInput.getText().toString());
        assertEquals("Nice to meet you", row(chat, 2).messageText.getText().toString());
        assertEquals(Gravity.TOP | Gravity.RIGHT, row(chat, 2).messageRow.getGravity());
    }

    @Test
    public void anAnonymousPartnerGoesByTheAnonymousNameAndEmptyTextSendsNothing() {
        Desi_Call_Random_ChatTextActivity chat = chat("user3").get();
        // A partner marked anonymous gets the dsd string as the title instead of a name.
        assertEquals(chat.getString(R.string.dsd), chat.getSupportActionBar().getTitle());
        chat.sendMessageBtn.performClick();
        idle();
        // With empty input, neither Chat nor Messaging gets a write.
        assertNull(db("Chat/user1/user3"));
        assertNull(db("Messaging"));
    }

    @Test
    public void theAbuseReportIsWrittenOnSendAndNotOnCancel() {
        Desi_Call_Random_ChatTextActivity chat = chat("user2").get();
        shadowOf(chat).clickMenuItem(R.id.ic_abuse);
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btnCancel).performClick();
        assertFalse(report.isShowing());
        // Cancel closes the dialog without creating ReportAbuse at all.
        assertNull(db("ReportAbuse"));

        shadowOf(chat).clickMenuItem(R.id.ic_abuse);
        report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btnSentReport).performClick();
        assertFalse(report.isShowing());
        // Sending stores the fixed reason "Abusive" under the reporter and then the reported user.
        assertEquals("Abusive", db("ReportAbuse/user1/user2"));
        assertEquals(chat.getString(R.string.send_succes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTakesBothUsersOutOfSearchAndBackOpensTheChatHome() {
        FirebaseDatabase.getInstance().getReference().child("Search/user1").setValue(true);
        ActivityController<Desi_Call_Random_ChatTextActivity> chat = chat("user2");
        // Pausing removes both user1 and user2 from Search, so only user3 is left.
        chat.pause();
        assertEquals("{user3=true}", String.valueOf(db("Search")));
        // Back on the screen, only the new list follows the conversation.
        RecyclerView.Adapter<?> left = chat.get().mMessageAdapter;
        chat.stop().start();
        // The key -0003 adds a third message after the two loaded ones.
        FirebaseDatabase.getInstance().getReference().child("Chat/user1/user2/-0003/message").setValue("Still there?");
        idle();
        assertEquals(2, left.getItemCount());
        // Only the adapter made on restart grows to 3; the old one stays at 2.
        assertEquals(3, chat.get().mMessageAdapter.getItemCount());

        // Both users are put back so that back, and not pause, is shown to remove them.
        FirebaseDatabase.getInstance().getReference().child("Search/user1").setValue(true);
        FirebaseDatabase.getInstance().getReference().child("Search/user2").setValue(true);
        chat.resume().get().onBackPressed();
        assertEquals("{user3=true}", String.valueOf(db("Search")));
        // Back opens the chat home and finishes the chat.
        assertOpened(chat.get(), Desi_Call_Random_MainActivity.class);
        assertTrue(chat.get().isFinishing());
    }
}
