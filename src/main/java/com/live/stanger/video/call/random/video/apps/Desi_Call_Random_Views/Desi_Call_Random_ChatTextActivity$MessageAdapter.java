package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import com.firebase.ui.database.FirebaseRecyclerAdapter;

import unnamed.ChatMessage;
import unnamed.kv6;

/**
 * Lists the children of the signed-in user's copy of the conversation. The model argument goes
 * unused, and each row reloads its own data by key.
 */
public class Desi_Call_Random_ChatTextActivity$MessageAdapter extends FirebaseRecyclerAdapter<ChatMessage, Desi_Call_Random_ChatTextActivity.MessageViewHolder> {
    
    public final Desi_Call_Random_ChatTextActivity activity;
    
    public Desi_Call_Random_ChatTextActivity$MessageAdapter(
        Desi_Call_Random_ChatTextActivity activity,
        Class modelClass,
        int modelLayout,
        Class viewHolderClass,
        kv6 ref) {
        
        super(modelClass, modelLayout, viewHolderClass, ref);
        this.activity = activity;
    }
    
    
    @Override
    public void populateViewHolder(Desi_Call_Random_ChatTextActivity.MessageViewHolder viewHolder, ChatMessage model, int position) {
        // The push key of the item at this position, used to look up the same child again under
        // the activity's chat reference.
        final String chatId = getRef(position).j();
        
        Desi_Call_Random_ChatTextActivity.getChatRef(activity).i(chatId).d(new Desi_Call_Random_ChatTextActivity$MessageAdapter$MessageBindListener(this, viewHolder));
    }
    
}
