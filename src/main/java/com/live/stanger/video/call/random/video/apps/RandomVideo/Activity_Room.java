/*
 * Offers four room buttons that all behave the same way: each shows a "connecting" progress dialog
 * that cannot be cancelled and calls startConnecting. startConnecting dismisses the dialog and
 * hands control to AdManager's interstitial call. When AdManager reports through its callback that
 * it has finished, Activity_Transition starts and this screen finishes. onCreate also sets up the
 * interstitial with the third ad-id pair and loads a banner and a native ad into their containers.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;

public class Activity_Room extends AppCompatActivity {

    /**
     * Replaced by a new dialog on each room press; startConnecting dismisses whichever one was
     * shown last.
     */
    public ProgressDialog progressDialog;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random__activity_room);


        backButton = findViewById(R.id.imageView3);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.room1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(Activity_Room.this);
                progressDialog.setMessage("Loading Connecting....");
                progressDialog.setCanceledOnTouchOutside(false);
                // These two calls keep the dialog open through back presses and outside touches,
                // so only startConnecting closes it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                startConnecting();
            }
        });

        findViewById(R.id.room2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(Activity_Room.this);
                progressDialog.setMessage("Loading Connecting....");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                startConnecting();
            }
        });

        findViewById(R.id.room3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(Activity_Room.this);
                progressDialog.setMessage("Loading Connecting....");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                startConnecting();
            }
        });

        findViewById(R.id.room4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(Activity_Room.this);
                progressDialog.setMessage("Loading Connecting....");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                startConnecting();
            }
        });

        AdManager.getInstance().initAds(this, AdManager.admobInterstitial3Id, AdManager.facebookInterstitial3Id);

        AdManager.getInstance().loadBanner(this, findViewById(R.id.banner_container),AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder),AdManager.admobNative1Id, AdManager.facebookNative1Id);
    }

    public void startConnecting() {
        // Dismissed at once, before the ad call, so the dialog is on screen only between show and
        // this line.
        progressDialog.dismiss();
        // mainClickCount is passed through to AdManager. Navigation happens only in onFinished, so
        // the next screen opens after AdManager calls back.
        AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
            @Override
            public void onFinished() {
                startActivity(new Intent(Activity_Room.this, Activity_Transition.class));
                finish();
            }
        }, AdManager.mainClickCount);
    }

}
