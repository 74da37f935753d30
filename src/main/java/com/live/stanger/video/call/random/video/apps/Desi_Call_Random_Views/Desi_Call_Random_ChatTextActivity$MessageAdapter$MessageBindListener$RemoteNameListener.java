package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.ov6;
import unnamed.yu6;
import unnamed.zu6;

/**
 * Fills in the sender name for messages written by the other user, using the same anonymity rule
 * as the activity title.
 */
public class Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener$RemoteNameListener implements ov6 {
    
    public final Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener bindListener;
    
    public Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener$RemoteNameListener(Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener bindListener) {
        this.bindListener = bindListener;
    }
    
    @Override
    public void onDataChange(yu6 dataSnapshot) {
        String not_purchased_name = String.valueOf(dataSnapshot.a("username").d());
        
        String strpurchas = String.valueOf(dataSnapshot.a("Anounymous").d());
        if (strpurchas.equals("true")) {
            bindListener.holder.setSenderName(bindListener.adapter.activity.getString(R.string.dsd));
        } else {
            bindListener.holder.setSenderName(not_purchased_name);
        }
    }
    
    @Override
    public void onCancelled(zu6 databaseError) {
    
    }
}
