/*
 * Chat home screen that loads banner, native and interstitial ads through AdManager and branches
 * on Desi_Call_Random_StartActivity.callType when Start is tapped. In text mode it writes this
 * user's id under Search, and a listener on the whole Search node picks the first other id present
 * and opens the text chat with it; the searching flag links the tap to the listener. In any other
 * mode it shows an interstitial and opens the video transition screen once the ad is done.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_StartActivity;
import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RandomVideo.Activity_Transition;

import java.util.Map;

import unnamed.AdManager;

/**
 * Chat home. Start either waits in Search for another user and opens the text chat with them
 * (callType "text"), or opens the random video call (callType "video"); Profile opens the profile.
 */
public class Desi_Call_Random_MainActivity extends AppCompatActivity {

    public TextView statusText;
    public DatabaseReference searchRef;
    public String uid;
    // true from a text-mode Start until a partner is found
    public boolean searching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_activity_main);

        // Prepares the interstitial that Start shows in video mode.
        AdManager.getInstance().initAds(this, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        AdManager.getInstance().loadBanner(this, findViewById(R.id.banner_container), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder), AdManager.admobNative1Id, AdManager.facebookNative1Id);

        statusText = findViewById(R.id.txtStatus);
        uid = FirebaseAuth.getInstance().getUid();
        searchRef = FirebaseDatabase.getInstance().getReference().child("Search");
        // Fires again on every change of Search, so a user arriving later is still found.
        searchRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Changes are ignored until a text-mode Start, and when Search is not a map of
                // ids, such as an empty node.
                if (!searching || !(dataSnapshot.getValue() instanceof Map)) {
                    return;
                }
                // The first key other than this user's own wins, in the map's iteration order:
                // with Search {me: true, abc: true} the chat opens with abc.
                for (String otherId : ((Map<String, Object>) dataSnapshot.getValue()).keySet()) {
                    if (!otherId.equals(uid)) {
                        // Cleared before the chat starts, so later changes of Search open no
                        // second chat.
                        searching = false;
                        Intent intent = new Intent(Desi_Call_Random_MainActivity.this, Desi_Call_Random_ChatTextActivity.class);
                        intent.putExtra("userIDvisited", otherId);
                        startActivity(intent);
                        return;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Desi_Call_Random_StartActivity.callType.equals("text")) {
                    searching = true;
                    statusText.setText("Looking for someone to chat with...");
                    // Writing here changes Search, which fires the listener above and finds any
                    // user already waiting.
                    searchRef.child(uid).setValue(true);
                } else {
                    // The transition screen opens only from onFinished, after the interstitial
                    // step is over.
                    AdManager.getInstance().showInterstitial(Desi_Call_Random_MainActivity.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(new Intent(Desi_Call_Random_MainActivity.this, Activity_Transition.class));
                        }
                    });
                }
            }
        });
        findViewById(R.id.btnProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Desi_Call_Random_MainActivity.this, Desi_Call_Random_ProfileActivity.class));
            }
        });
    }
}
