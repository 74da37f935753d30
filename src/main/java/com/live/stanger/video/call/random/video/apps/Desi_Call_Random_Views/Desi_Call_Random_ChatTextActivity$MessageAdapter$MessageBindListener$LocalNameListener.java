package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import unnamed.ov6;
import unnamed.yu6;
import unnamed.zu6;

/**
 * Fills in the sender name for the signed-in user's own messages. No anonymity check is applied to
 * one's own name.
 */
public class Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener$LocalNameListener implements ov6 {
    
    public final Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener bindListener;
    
    public Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener$LocalNameListener(Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener bindListener) {
        this.bindListener = bindListener;
    }
    
    @Override
    public void onDataChange(yu6 dataSnapshot) {
        String not_purchased_name = String.valueOf(dataSnapshot.a("username").d());
        bindListener.holder.setSenderName(not_purchased_name);
    }
    
    @Override
    public void onCancelled(zu6 databaseError) {
    
    }
}
