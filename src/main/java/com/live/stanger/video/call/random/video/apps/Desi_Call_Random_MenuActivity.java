/*
 * Main menu screen with four entries: advice, video call, text chat and random video chat.
 * onCreate sets up the interstitial and a native ad, then initViews binds the four TextViews and
 * gives each one a listener. Every listener calls showInterstitial and starts its target screen
 * only from the callback's onFinished, so navigation waits on the ad manager. The video and text
 * entries also write the static Desi_Call_Random_StartActivity.callType before that call. That
 * field is the only state outside this class that the screen changes.
 */
package com.live.stanger.video.call.random.video.apps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity.Desi_Call_Random_MainActivity;
import com.live.stanger.video.call.random.video.apps.RandomVideo.Activity_SelectAge;

import unnamed.AdManager;

public class Desi_Call_Random_MenuActivity extends AppCompatActivity {

    /**
     * Bound once in initViews, after the layout is inflated; each field holds one menu entry, and
     * initViews attaches its listener.
     */
    public TextView adviceText, videoCallText, chatText, randomVideoChatText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_activity_menu);

        // Registers the second interstitial id pair with the shared AdManager instance before any
        // click can call showInterstitial.
        AdManager.getInstance().initAds(this, AdManager.admobInterstitial2Id, AdManager.facebookInterstitial2Id);

        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder), AdManager.admobNative2Id, AdManager.facebookNative2Id);

        // initViews must run after setContentView, because findViewById returns null until the
        // layout is inflated and the setOnClickListener calls would then throw a
        // NullPointerException.
        initViews();
    }

    public final void initViews() {
        adviceText = findViewById(R.id.txt_advice);
        videoCallText = findViewById(R.id.txt_videocall);
        chatText = findViewById(R.id.txt_chat);
        randomVideoChatText = findViewById(R.id.txt_randomvideochat);

        adviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(Desi_Call_Random_MenuActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Desi_Call_Random_MenuActivity.this, Desi_Call_Random_MainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        videoCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callType is written before the ad is requested, so the value is already set when
                // onFinished opens the room type screen; the text entry below writes "text" in the
                // same way.
                Desi_Call_Random_StartActivity.callType = "video";
                AdManager.getInstance().showInterstitial(Desi_Call_Random_MenuActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Desi_Call_Random_MenuActivity.this, Desi_Call_Random_RoomTypeActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        chatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Desi_Call_Random_StartActivity.callType = "text";
                AdManager.getInstance().showInterstitial(Desi_Call_Random_MenuActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        // This is the MainActivity in the Desi_Call_Random_Views package. It is
                        // named in full because the imported MainActivity, used by the advice
                        // entry, has the same simple name but lives in the Advice_activity
                        // package.
                        Intent intent = new Intent(Desi_Call_Random_MenuActivity.this,
                                com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views.Desi_Call_Random_MainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        randomVideoChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(Desi_Call_Random_MenuActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Desi_Call_Random_MenuActivity.this, Activity_SelectAge.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
