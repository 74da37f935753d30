package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;
import unnamed.ChatMessage;
import unnamed.DialogUtils;
import unnamed.bv6;
import unnamed.ev6;
import unnamed.lv6;
import unnamed.mm0;
import unnamed.ov6;
import unnamed.yu6;
import unnamed.zu6;

/**
 * Chat screen between the signed-in user and the user passed in the "userIDvisited" extra. Every
 * message is written twice, once under each user's Chat node, so that both sides can read the
 * conversation from their own path.
 */
public class Desi_Call_Random_ChatTextActivity extends AppCompatActivity{
    
    public FirebaseUser mCurrentUser;
    public String mCurrentUserId;
    public RecyclerView mMessagesView;
    public FirebaseRecyclerAdapter<ChatMessage, MessageViewHolder> mMessageAdapter;
    public LinearLayoutManager mLayoutManager;
    
    /**
     * This is static, so it holds the last visited id for every instance of the activity, and the
     * adapter classes read it without an activity reference.
     */
    public static String visitedUserId;
    
    public bv6 mChatRef;
    public bv6 mVisitedChatRef;
    public bv6 mMessagingRef;
    public bv6 mVisitedMessagingRef;
    public bv6 mUsersRef;
    public bv6 mReportRef;
    
    public EditText messageInput;
    public ImageView sendMessageBtn;
    
    public bv6 mSearchRef;
    public ov6 mUserListener, mVisitedUserListener;
    
    public View mAbuseContent;
    
    public FirebaseAuth mAuth;
    
    public String uid;
    
    // Accessors used by the adapter and listener classes
    public static EditText getMessageInput(Desi_Call_Random_ChatTextActivity activity) {
        return activity.messageInput;
    }
    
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
    
    public static bv6 getReportRef(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mReportRef;
    }
    
    public static String getAuthUid(Desi_Call_Random_ChatTextActivity activity) {
        return activity.uid;
    }
    
    public static bv6 getUsersRef(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mUsersRef;
    }
    
    public static bv6 getChatRef(Desi_Call_Random_ChatTextActivity activity) {
        return activity.mChatRef;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both users' Search entries are removed when leaving, and the same pair of removals
        // repeats in onPause and onDestroy, so the entries are deleted several times over. The
        // removals run after super.onBackPressed(), which has already started finishing the
        // activity.
        mSearchRef.i(visitedUserId).m();
        mSearchRef.i(uid).m();
        startActivity(new Intent(Desi_Call_Random_ChatTextActivity.this,Desi_Call_Random_MainActivity.class));
        finish();
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random__activity_chat_text);
        
        mReportRef = ev6.b().e().i("ReportAbuse");
        mSearchRef = ev6.b().e().i("Search");
        
        mAuth = FirebaseAuth.getInstance();
        mAuth.c();
        uid = mAuth.e();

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
        
        bindViews();
        
        mMessagesView = (RecyclerView) findViewById(R.id.rclViewMessages);
        mMessagesView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mMessagesView.setLayoutManager(mLayoutManager);
        
        // If the extra is absent this is null, and every Chat and Messaging path built below then
        // contains that null segment.
        visitedUserId = getIntent().getStringExtra("userIDvisited");
        mCurrentUser = FirebaseAuth.getInstance().c();
        // This assumes a signed-in user, because a null user here throws before any reference is
        // built.
        mCurrentUserId = mCurrentUser.r1();
        
        // FIREBASE CHAT
        mChatRef = ev6.b().e().i("Chat").i(mCurrentUserId).i(visitedUserId);
        mVisitedChatRef = ev6.b().e().i("Chat").i(visitedUserId).i(mCurrentUserId);
        
        mMessagingRef = ev6.b().e().i("Messaging").i(mCurrentUserId).i(visitedUserId);
        mVisitedMessagingRef = ev6.b().e().i("Messaging").i(visitedUserId).i(mCurrentUserId);
        
        mUsersRef = ev6.b().e().i("Users");
        
        new mm0.a().d();
        mUsersRef.i(uid).c(mUserListener = new ov6() {
            @Override
            public void onDataChange(yu6 dataSnapshot) {
                String admin_purchase = String.valueOf(dataSnapshot.a("purchase").d());
                if(!(admin_purchase.equals("false"))) {
                    if(admin_purchase.equals("true")) {
                        
                    }
                }
            }
        
            @Override
            public void onCancelled(zu6 databaseError) {
            
            }
        });
        
        mUsersRef.i(visitedUserId).c(mVisitedUserListener = new ov6() {
            @Override
            public void onDataChange(yu6 dataSnapshot) {
                String not_purchased_name = String.valueOf(dataSnapshot.a("username").d());
                
                String strpurchas = String.valueOf(dataSnapshot.a("Anounymous").d());
                // When the visited user's "Anounymous" flag is set, the title shows a fixed string
                // instead of the username. A missing flag becomes the string "null", which counts
                // as not anonymous.
                if (strpurchas.equals("true"))
                {
                    getSupportActionBar().setTitle(getString(R.string.dsd));
                }
                else {
                    getSupportActionBar().setTitle(not_purchased_name);
                }
            }
        
            @Override
            public void onCancelled(zu6 databaseError) {
        
            }
        });
        
        setupSendButton();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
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
        mSearchRef.i(visitedUserId).m();
        mSearchRef.i(uid).m();
        mUsersRef.i(uid).removeEventListener(mUserListener);
        mUsersRef.i(visitedUserId).removeEventListener(mVisitedUserListener);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle item selection
        switch (item.getItemId()) {
            case R.id.ic_abuse:
                showAbuseDialog();
                break;
            
        }
        // Falls through to the superclass even after the abuse dialog is handled, so the item is
        // reported to the framework as well.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mSearchRef.i(visitedUserId).m();
        mSearchRef.i(uid).m();
    }
    
    public final void showAbuseDialog() {
        
        LayoutInflater abuselayoutinflater = getLayoutInflater();
        mAbuseContent = abuselayoutinflater.inflate(R.layout.live_call_random__dialog_abusecontent, null);
        TextView sentAbuseBtn = mAbuseContent.findViewById(R.id.btnSentReport);
        TextView CancelBtn = mAbuseContent.findViewById(R.id.btnCancel);
        
        AlertDialog.Builder alert = DialogUtils.createDialogBuilder(mAbuseContent, this);
        
        final AlertDialog abuseContentDialog = alert.create();
        // The dialog is not cancelable, so it closes only through the two buttons.
        abuseContentDialog.setCancelable(false);
        abuseContentDialog.show();
        
        
        sentAbuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each report overwrites the single value under ReportAbuse/me/them, so repeated
                // reports from the same pair leave one entry.
                mReportRef.i(getCurrentUserId(Desi_Call_Random_ChatTextActivity.this)).i(visitedUserId).n("Abusive");
                
                abuseContentDialog.dismiss();
                Toast.makeText(Desi_Call_Random_ChatTextActivity.this, getString(R.string.send_succes), Toast.LENGTH_SHORT).show();
            }
        });
        
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abuseContentDialog.dismiss();
            }
        });
    }
    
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
     * This runs on every onStart, so each return to the screen builds a new adapter with its own
     * scroll observer; onStop cleans up the previous one.
     */
    public final void setupMessageList() {
        // Setup adapter
        
        mMessageAdapter = new Desi_Call_Random_ChatTextActivity$MessageAdapter(this, ChatMessage.class, R.layout.live_call_random__pack_msg_chat,
                MessageViewHolder.class, mChatRef);
        mMessagesView.setAdapter(mMessageAdapter);
        
        mMessagesView.getAdapter().notifyDataSetChanged();
        // Jumps to the current item count, which is one past the last index. When the list is
        // still empty this count is 0.
        mMessagesView.getLayoutManager().scrollToPosition(mMessagesView.getAdapter().getItemCount());
        
        mMessageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                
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
            
            sendMessageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String message = getMessageInput(Desi_Call_Random_ChatTextActivity.this).getText().toString();
                    
                    // Empty text sends nothing. Whitespace-only text is still sent.
                    if (!message.isEmpty()) {
                        AdManager.getInstance().showInterstitialEvery(
                                Desi_Call_Random_ChatTextActivity.this,
                                new AdManager.AdCloseCallback() {
                                    @Override
                                    public void onFinished() {

                                        // The message is sent only after the interstitial callback
                                        // fires, so sending depends on that callback always being
                                        // invoked. The text was captured before the ad, so edits
                                        // made during the ad are ignored.
                                        Desi_Call_Random_ChatTextActivity.invokeSendMessage(Desi_Call_Random_ChatTextActivity.this, message);
                                    }
                                },
                                AdManager.innerClickCount
                        );
                    }
                }
            });
    }
    
    /**
     * Each call creates push keys on both mirror paths and writes "from" and "message" separately,
     * so each path briefly holds a child with only "from".
     */
    public final void sendMessage(final String message) {
        
        final bv6 chatPush = mChatRef.l();
        final bv6 visitedPush = mVisitedChatRef.l();
        
        chatPush.i("from").n(mCurrentUserId);
        chatPush.i("message").n(message);
        
        visitedPush.i("from").n(mCurrentUserId);
        // The input is cleared only when the write to the visited user's copy completes, and the
        // outcome of the local copy is not waited on.
        visitedPush.i("message").n(message).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getMessageInput(Desi_Call_Random_ChatTextActivity.this).setText("");
            }
            
        });
        
        mMessagesView.getAdapter().notifyDataSetChanged();
        mMessagesView.smoothScrollToPosition(mMessagesView.getAdapter().getItemCount());
        
        // An observer is added on every send and removes itself after the next insert, so
        // observers do not pile up.
        mMessageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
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
        mVisitedMessagingRef.i("TimeAgo").n(lv6.a);
        mMessagingRef.i("TimeAgo").n(lv6.a);
    }
    
    public final void bindViews() {
        messageInput = (EditText) findViewById(R.id.txtSendMessage);
        sendMessageBtn = (ImageView) findViewById(R.id.imgBtnSend);
    }
    
}
