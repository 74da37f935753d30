/*
 * Runs a one-to-one text chat, backed by Firebase Realtime Database, between the signed-in user
 * and another user whose id arrives in the launching intent. onCreate builds references to
 * mirrored paths Chat/{me}/{them} and Chat/{them}/{me}, plus matching Messaging nodes. It also
 * watches both users' Users records and wires the send button. onStart then attaches a
 * FirebaseRecyclerAdapter over the current user's Chat copy. Each sent message is pushed into both
 * Chat copies, and TimeAgo is stamped on both Messaging entries, so each side lists its own copy;
 * a menu action writes an abuse report, and both users' Search entries are deleted on pause, back
 * and destroy.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;
import unnamed.ChatMessage;
import unnamed.DialogUtils;

public class Desi_Call_Random_ChatTextActivity extends AppCompatActivity{
    
    public FirebaseUser mCurrentUser;
    /**
     * Same value as uid, but read from FirebaseAuth.getCurrentUser() in onCreate; it keys the Chat
     * and Messaging paths and the abuse report.
     */
    public String mCurrentUserId;
    public RecyclerView mMessagesView;
    public FirebaseRecyclerAdapter<ChatMessage, MessageViewHolder> mMessageAdapter;
    public LinearLayoutManager mLayoutManager;
    
    /**
     * Static, so it holds the id assigned by the most recently created instance of this screen;
     * every Chat, Messaging, Users, Search and report path here is keyed on it.
     */
    public static String visitedUserId;
    
    /**
     * Chat/{me}/{them}, the current user's copy of the conversation; the adapter lists it and each
     * row rereads its message from it by key.
     */
    public DatabaseReference mChatRef;
    /**
     * Chat/{them}/{me}, the other user's copy; sendMessage writes every message here as well as
     * into mChatRef.
     */
    public DatabaseReference mVisitedChatRef;
    /**
     * Messaging/{me}/{them}; only its TimeAgo child is written, on each send.
     */
    public DatabaseReference mMessagingRef;
    public DatabaseReference mVisitedMessagingRef;
    public DatabaseReference mUsersRef;
    public DatabaseReference mReportRef;
    
    public EditText messageInput;
    public ImageView sendMessageBtn;
    
    public DatabaseReference mSearchRef;
    /**
     * Kept as fields so onDestroy can detach exactly the listener instances attached in onCreate.
     */
    public ValueEventListener mUserListener, mVisitedUserListener;
    
    public View mAbuseContent;
    
    public FirebaseAuth mAuth;
    
    /**
     * Taken from FirebaseAuth.getUid(); it is compared with each message's from field to choose
     * the side of a row, and keys the Search and Users lookups.
     */
    public String uid;
    
    // Accessors used by the adapter and listener classes
    public static EditText getMessageInput(Desi_Call_Random_ChatTextActivity activity) {
        return activity.messageInput;
    }
    
    /**
     * Lets the ad callback in setupSendButton reach this instance's sendMessage.
     */
    public static void invokeSendMessage(Desi_Call_Random_ChatTextActivity activity, String message) {
        activity.sendMessage(message);
    }
    
    public static FirebaseRecyclerAdapter getMessageAdapter(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mMessageAdapter;
    }
    
    public static LinearLayoutManager getMessagesLayoutManager(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mLayoutManager;
    }
    
    public static RecyclerView getMessagesView(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mMessagesView;
    }
    
    public static String getCurrentUserId(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mCurrentUserId;
    }
    
    public static DatabaseReference getReportRef(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mReportRef;
    }
    
    public static String getAuthUid(Desi_Call_Random_ChatTextActivity activity) {
        return activity.uid;
    }
    
    public static DatabaseReference getUsersRef(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mUsersRef;
    }
    
    public static DatabaseReference getChatRef(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mChatRef;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Deletes both users' Search entries before going back to the main screen; onPause issues
        // the same deletes, so they run again as the activity leaves the foreground.
        mSearchRef.child(visitedUserId).removeValue();
        mSearchRef.child(uid).removeValue();
        startActivity(new Intent(Desi_Call_Random_ChatTextActivity.this,Desi_Call_Random_MainActivity.class));
        finish();
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random__activity_chat_text);
        
        mReportRef = FirebaseDatabase.getInstance().getReference().child("ReportAbuse");
        mSearchRef = FirebaseDatabase.getInstance().getReference().child("Search");
        
        mAuth = FirebaseAuth.getInstance();
        mAuth.getCurrentUser();
        uid = mAuth.getUid();

        // Prepares the interstitials used later by showInterstitialEvery in the send flow, and
        // fills banner_container with a native banner.
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial1Id,
                AdManager.facebookInterstitial1Id
        );
        AdManager.getInstance().loadNativeBanner(
                this,
                findViewById(R.id.banner_container),
                AdManager.admobBanner1Id,
                AdManager.facebookNativeBanner1Id
        );
        
        // Must run before setupSendButton, which dereferences sendMessageBtn.
        bindViews();
        
        mMessagesView = findViewById(R.id.rclViewMessages);
        mMessagesView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mMessagesView.setLayoutManager(mLayoutManager);
        
        // Read before any path below is built, because visitedUserId is part of each of them.
        visitedUserId = getIntent().getStringExtra("userIDvisited");
        mCurrentUser = FirebaseAuth.getInstance().getCurrentUser();
        mCurrentUserId = mCurrentUser.getUid();
        
        // FIREBASE CHAT
        mChatRef = FirebaseDatabase.getInstance().getReference().child("Chat").child(mCurrentUserId).child(visitedUserId);
        // Same two ids in reverse order, giving the other user's mirror of this conversation.
        mVisitedChatRef = FirebaseDatabase.getInstance().getReference().child("Chat").child(visitedUserId).child(mCurrentUserId);
        
        mMessagingRef = FirebaseDatabase.getInstance().getReference().child("Messaging").child(mCurrentUserId).child(visitedUserId);
        mVisitedMessagingRef = FirebaseDatabase.getInstance().getReference().child("Messaging").child(visitedUserId).child(mCurrentUserId);
        
        mUsersRef = FirebaseDatabase.getInstance().getReference().child("Users");
        
        // Continuing listener on the current user's Users record, stored in mUserListener so
        // onDestroy can remove it.
        mUsersRef.child(uid).addValueEventListener(mUserListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String admin_purchase = String.valueOf(dataSnapshot.child("purchase").getValue());
                if(!(admin_purchase.equals("false"))) {
                    if(admin_purchase.equals("true")) {
                        
                    }
                }
            }
        
            @Override
            public void onCancelled(DatabaseError databaseError) {
            
            }
        });
        
        // Re-runs whenever the visited user's record changes, so the action bar title follows it.
        // When Anounymous holds the text true, the dsd string resource replaces the username. A
        // missing username shows as the word null, because String.valueOf turns a null value into
        // that text.
        mUsersRef.child(visitedUserId).addValueEventListener(mVisitedUserListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String username = String.valueOf(dataSnapshot.child("username").getValue());
                
                String anonymous = String.valueOf(dataSnapshot.child("Anounymous").getValue());
                if (anonymous.equals("true"))
                {
                    getSupportActionBar().setTitle(getString(R.string.dsd));
                }
                else {
                    getSupportActionBar().setTitle(username);
                }
            }
        
            @Override
            public void onCancelled(DatabaseError databaseError) {
        
            }
        });
        
        // Only sets a click listener; messages are sent from that listener, not here.
        setupSendButton();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // Builds a fresh adapter on every start; onStop cleans up the adapter made here.
        setupMessageList();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // The adapter built in onStart stops listening, so a return builds the only live one.
        mMessageAdapter.cleanup();
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeEventListener is given the same child paths and listener instances used in
        // onCreate, which is what detaches them.
        mSearchRef.child(visitedUserId).removeValue();
        mSearchRef.child(uid).removeValue();
        mUsersRef.child(uid).removeEventListener(mUserListener);
        mUsersRef.child(visitedUserId).removeEventListener(mVisitedUserListener);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle item selection
        switch (item.getItemId()) {
            case R.id.ic_abuse:
                // Opens the report dialog; the item then still falls through to the superclass
                // handler.
                showAbuseDialog();
                break;
            
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pausing deletes both Search entries, so they are gone whenever this screen is left, even
        // if it is later resumed.
        mSearchRef.child(visitedUserId).removeValue();
        mSearchRef.child(uid).removeValue();
    }
    
    public final void showAbuseDialog() {
        
        LayoutInflater abuselayoutinflater = getLayoutInflater();
        // Inflated without a parent, since the builder from DialogUtils attaches the view to the
        // dialog.
        mAbuseContent = abuselayoutinflater.inflate(R.layout.live_call_random__dialog_abusecontent, null);
        TextView sentAbuseBtn = mAbuseContent.findViewById(R.id.btnSentReport);
        TextView cancelBtn = mAbuseContent.findViewById(R.id.btnCancel);
        
        AlertDialog.Builder alert = DialogUtils.createDialogBuilder(mAbuseContent, this);
        
        final AlertDialog abuseContentDialog = alert.create();
        // Not cancelable, so back and outside taps are ignored; only the two buttons below close
        // it.
        abuseContentDialog.setCancelable(false);
        abuseContentDialog.show();
        
        
        sentAbuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes ReportAbuse/{me}/{them} = "Abusive". Reporting the same user again
                // overwrites that one key rather than adding a new entry. The dialog closes and
                // the toast shows without waiting for the write.
                mReportRef.child(getCurrentUserId(Desi_Call_Random_ChatTextActivity.this)).child(visitedUserId).setValue("Abusive");
                
                abuseContentDialog.dismiss();
                Toast.makeText(Desi_Call_Random_ChatTextActivity.this, getString(R.string.send_succes), Toast.LENGTH_SHORT).show();
            }
        });
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abuseContentDialog.dismiss();
            }
        });
    }
    
    /**
     * Holds one message row; the View constructor finds the row layout, message text and sender
     * name inside the inflated live_call_random__pack_msg_chat item.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public TextView senderName;
        public LinearLayout messageRow;
        
        
        public void setMessageText(String msgText) {
            messageText.setText(msgText);
        }
        
        public void setSenderName(String sendMessage) {
            senderName.setText(sendMessage);
        }
        
        protected MessageViewHolder() {
            super(null);
        }

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageRow = itemView.findViewById(R.id.messageRow);
            messageText = itemView.findViewById(R.id.messageText);
            senderName = itemView.findViewById(R.id.senderName);
        }
        
    }
    
    /**
     * Lists the children of the query it is given, here mChatRef. The parsed ChatMessage model is
     * not used when binding; each row rereads its own child by key instead.
     */
    public static class MessageAdapter extends FirebaseRecyclerAdapter<ChatMessage, Desi_Call_Random_ChatTextActivity.MessageViewHolder> {
    
        public final Desi_Call_Random_ChatTextActivity activity;
    
        public MessageAdapter(
            Desi_Call_Random_ChatTextActivity activity,
            Class modelClass,
            int modelLayout,
            Class viewHolderClass,
            Query ref) {
        
            super(modelClass, modelLayout, viewHolderClass, ref);
            this.activity = activity;
        }
    
    
        @Override
        public void populateViewHolder(Desi_Call_Random_ChatTextActivity.MessageViewHolder viewHolder, ChatMessage model, int position) {
            // Key of the child at this position under mChatRef, that is, the push id written by
            // sendMessage.
            final String chatId = getRef(position).getKey();
        
            // One-time read of that message; the holder is filled only when the read returns, not
            // during this call.
            Desi_Call_Random_ChatTextActivity.getChatRef(activity).child(chatId).addListenerForSingleValueEvent(new MessageBindListener(this, viewHolder));
        }

        /**
         * Fills one holder from a message snapshot and picks its side and style by comparing the
         * sender with the signed-in user.
         */
        public static class MessageBindListener implements ValueEventListener {
    
            public final MessageAdapter adapter;
            public final Desi_Call_Random_ChatTextActivity.MessageViewHolder holder;
    
            public MessageBindListener(MessageAdapter adapter, Desi_Call_Random_ChatTextActivity.MessageViewHolder holder) {
                this.adapter = adapter;
                this.holder = holder;
            }
    
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String messageText = String.valueOf(dataSnapshot.child("message").getValue());
                String messageFrom = String.valueOf(dataSnapshot.child("from").getValue());
        
                holder.setMessageText(messageText);
        
                // Example: if from equals uid, the row goes right with the blue box and white
                // text; any other sender, including a missing from (read as null), goes left with
                // the gray box and the primary color.
                if (!messageFrom.equals(Desi_Call_Random_ChatTextActivity.getAuthUid(adapter.activity))) { // Message from visited - LEFT!
                    holder.messageRow.setGravity(Gravity.LEFT);
                    holder.messageText.setBackground(adapter.activity.getResources().getDrawable(R.drawable.border_box_barared_gray_highdp));
                    holder.messageText.setTextColor(adapter.activity.getResources().getColor(R.color.colorPrimary));
            
                    // Continuing listener on the sender's Users record, so the name shown in this
                    // row follows later changes to it.
                    Desi_Call_Random_ChatTextActivity.getUsersRef(adapter.activity).child(messageFrom).addValueEventListener(new RemoteNameListener(this));
            
                } else { // Message me to visited - RIGHT!
                    // Own messages show the current user's username from Users/{uid}.
                    Desi_Call_Random_ChatTextActivity.getUsersRef(adapter.activity).child(Desi_Call_Random_ChatTextActivity.getAuthUid(adapter.activity)).addValueEventListener(new LocalNameListener(this));
                    holder.messageRow.setGravity(Gravity.RIGHT);
                    holder.messageText.setBackground(adapter.activity.getResources().getDrawable(R.drawable.border_box_blue));
                    holder.messageText.setTextColor(adapter.activity.getResources().getColor(R.color.colorWhite));
                }
            }
    
            @Override
            public void onCancelled(DatabaseError databaseError) {
    
            }

            /**
             * Shows the dsd string for a sender whose Anounymous value is the text true, otherwise
             * the sender's username.
             */
            public static class RemoteNameListener implements ValueEventListener {
    
                public final MessageBindListener bindListener;
    
                public RemoteNameListener(MessageBindListener bindListener) {
                    this.bindListener = bindListener;
                }
    
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String username = String.valueOf(dataSnapshot.child("username").getValue());
        
                    String anonymous = String.valueOf(dataSnapshot.child("Anounymous").getValue());
                    if (anonymous.equals("true")) {
                        bindListener.holder.setSenderName(bindListener.adapter.activity.getString(R.string.dsd));
                    } else {
                        bindListener.holder.setSenderName(username);
                    }
                }
    
                @Override
                public void onCancelled(DatabaseError databaseError) {
    
                }
            }

            /**
             * Sets the current user's username directly, with no Anounymous check.
             */
            public static class LocalNameListener implements ValueEventListener {
    
                public final MessageBindListener bindListener;
    
                public LocalNameListener(MessageBindListener bindListener) {
                    this.bindListener = bindListener;
                }
    
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String username = String.valueOf(dataSnapshot.child("username").getValue());
                    bindListener.holder.setSenderName(username);
                }
    
                @Override
                public void onCancelled(DatabaseError databaseError) {
    
                }
            }
        }
    }
    
    /**
     * This runs on every onStart, so each return to the screen builds a new adapter with its own
     * scroll observer; onStop cleans up the previous one.
     */
    public final void setupMessageList() {
        // Setup adapter
        
        mMessageAdapter = new MessageAdapter(this, ChatMessage.class, R.layout.live_call_random__pack_msg_chat,
                MessageViewHolder.class, mChatRef);
        // Replaces any adapter set on an earlier start with the new one.
        mMessagesView.setAdapter(mMessageAdapter);
        
        mMessagesView.getAdapter().notifyDataSetChanged();
        mMessagesView.getLayoutManager().scrollToPosition(mMessagesView.getAdapter().getItemCount());
        
        mMessageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                
                // Example: after an insert that brings the count to 10, positionStart is 9; if the
                // last visible row is 8, the list scrolls to 9. If the user has scrolled up and
                // row 5 is last visible, the list stays put. A value of -1 means nothing is laid
                // out yet, so it scrolls in any case.
                int friendlyMessageCount = getMessageAdapter(Desi_Call_Random_ChatTextActivity.this).getItemCount();
                int lastVisiblePosition = getMessagesLayoutManager(Desi_Call_Random_ChatTextActivity.this).findLastVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added item.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    getMessagesView(Desi_Call_Random_ChatTextActivity.this).scrollToPosition(positionStart);
                }
            }
        });
        
    }
    
    public final void setupSendButton() {
            
            // The text is read at click time and captured, so edits made while an ad is showing do
            // not change what is sent.
            sendMessageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String message = getMessageInput(Desi_Call_Random_ChatTextActivity.this).getText().toString();
                    
                    // Empty input does nothing; text made only of spaces is not empty and is still
                    // sent.
                    if (!message.isEmpty()) {
                        // Sending happens only inside onFinished, so the message is written when
                        // AdManager invokes that callback; innerClickCount is passed through as
                        // its last argument.
                        AdManager.getInstance().showInterstitialEvery(
                                Desi_Call_Random_ChatTextActivity.this,
                                new AdManager.AdCloseCallback() {
                                    @Override
                                    public void onFinished() {

                                        Desi_Call_Random_ChatTextActivity.invokeSendMessage(Desi_Call_Random_ChatTextActivity.this, message);
                                    }
                                },
                                AdManager.innerClickCount
                        );
                    }
                }
            });
    }
    
    public final void sendMessage(final String message) {
        
        // push() creates a new key on the client for each copy, so the two copies of one message
        // are stored under different keys.
        final DatabaseReference chatPush = mChatRef.push();
        final DatabaseReference visitedPush = mVisitedChatRef.push();
        
        // Each copy gets from and message as two separate writes.
        chatPush.child("from").setValue(mCurrentUserId);
        chatPush.child("message").setValue(message);
        
        visitedPush.child("from").setValue(mCurrentUserId);
        // The input is cleared only when the visited copy's message write succeeds; if it fails,
        // the text stays in the box.
        visitedPush.child("message").setValue(message).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getMessageInput(Desi_Call_Random_ChatTextActivity.this).setText("");
            }
            
        });
        
        mMessagesView.getAdapter().notifyDataSetChanged();
        // Scrolls toward getItemCount(), so the view moves toward the end of the list.
        mMessagesView.smoothScrollToPosition(mMessagesView.getAdapter().getItemCount());
        
        // An observer is added on every send and removes itself after the next insert, so
        // observers do not pile up.
        mMessageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Removed before doing anything else, so this observer handles only the first
                // insert after this send.
                getMessageAdapter(Desi_Call_Random_ChatTextActivity.this).unregisterAdapterDataObserver(this);
                
                int friendlyMessageCount = getMessageAdapter(Desi_Call_Random_ChatTextActivity.this).getItemCount();
                int lastVisiblePosition = getMessagesLayoutManager(Desi_Call_Random_ChatTextActivity.this).findLastVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added item.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    getMessagesView(Desi_Call_Random_ChatTextActivity.this).scrollToPosition(positionStart);
                }
            }
        });
        
        
        // Stamp the conversation time on both users' Messaging entries
        mVisitedMessagingRef.child("TimeAgo").setValue(ServerValue.TIMESTAMP);
        // ServerValue.TIMESTAMP is replaced by the server with its own clock in milliseconds since
        // the epoch, so both entries get a server time, not the device time.
        mMessagingRef.child("TimeAgo").setValue(ServerValue.TIMESTAMP);
    }
    
    public final void bindViews() {
        // Looks up the input and send button from the content view; setContentView must already
        // have run.
        messageInput = findViewById(R.id.txtSendMessage);
        sendMessageBtn = findViewById(R.id.imgBtnSend);
    }
    
}
