/*
 * Full-screen screen without a title bar offering two buttons: Rate hands this app's own package
 * name to AdManager.openStoreApp, and Leave finishes the activity.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;

/**
 * Last screen before leaving: rate this app on its store page, or leave.
 */
public class Desi_Call_Random_RateActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_call_random_activity_rate);
        // Rate leaves this screen open, so returning from the store page comes back here.
        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().openStoreApp(Desi_Call_Random_RateActivity.this, getPackageName());
            }
        });
        findViewById(R.id.btnLeave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
