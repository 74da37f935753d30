package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import android.view.Gravity;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.ov6;
import unnamed.yu6;
import unnamed.zu6;

/**
 * Styles one message row as incoming or outgoing and attaches a listener that fetches the sender's
 * name.
 */
public class Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener implements ov6 {
    
    public final Desi_Call_Random_ChatTextActivity$MessageAdapter adapter;
    public final Desi_Call_Random_ChatTextActivity.MessageViewHolder holder;
    
    public Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener(Desi_Call_Random_ChatTextActivity$MessageAdapter adapter, Desi_Call_Random_ChatTextActivity.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onDataChange(yu6 dataSnapshot) {
        String messageText = String.valueOf(dataSnapshot.a("message").d());
        String messageFrom = String.valueOf(dataSnapshot.a("from").d());
        
        holder.setMessageText(messageText);
        
        // Own messages are recognised by comparing "from" with the auth uid. sendMessage stores
        // mCurrentUserId, so the two ids must refer to the same user.
        if (!messageFrom.equals(Desi_Call_Random_ChatTextActivity.getAuthUid(adapter.activity))) { // Message from visited - LEFT!
            holder.messageRow.setGravity(Gravity.LEFT);
            holder.messageText.setBackground(adapter.activity.getResources().getDrawable(R.drawable.border_box_barared_gray_highdp));
            holder.messageText.setTextColor(adapter.activity.getResources().getColor(R.color.colorPrimary));
            
            Desi_Call_Random_ChatTextActivity.getUsersRef(adapter.activity).i(messageFrom).c(new Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener$RemoteNameListener(this));
            
        } else { // Message me to visited - RIGHT!
            Desi_Call_Random_ChatTextActivity.getUsersRef(adapter.activity).i(Desi_Call_Random_ChatTextActivity.getAuthUid(adapter.activity)).c(new Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener$LocalNameListener(this));
            holder.messageRow.setGravity(Gravity.RIGHT);
            holder.messageText.setBackground(adapter.activity.getResources().getDrawable(R.drawable.border_box_blue));
            holder.messageText.setTextColor(adapter.activity.getResources().getColor(R.color.colorWhite));
        }
    }
    
    @Override
    public void onCancelled(zu6 databaseError) {
    
    }
}
