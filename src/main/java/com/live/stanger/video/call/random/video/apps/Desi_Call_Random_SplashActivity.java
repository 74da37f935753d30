/*
 * Full-screen launch screen that waits for AdManager.fetchAppSettings to report back, then opens
 * the more-apps screen one second later. Control passes from the fetch callback to the static
 * onAdClosed, which calls openMoreAppDelayed on the instance it is given. The splash finishes
 * itself in the same step as the start, so back navigation from the more-apps screen does not
 * return here.
 */
package com.live.stanger.video.call.random.video.apps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_MoreAppActivity;

import unnamed.AdManager;

public class Desi_Call_Random_SplashActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flags are set before setContentView, so the layout is shown without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.live_call_random_advice_activity_splash);

        AdManager.getInstance().fetchAppSettings(this, new AdManager.AdCloseCallback() {
            @Override
            public void onFinished() {
                onAdClosed(Desi_Call_Random_SplashActivity.this);
            }
        });
    }

    public static void onAdClosed(Desi_Call_Random_SplashActivity activity) {
        activity.openMoreAppDelayed();
    }

    public final void openMoreAppDelayed() {
        // The 1000 ms delay counts from when onFinished runs, not from onCreate. new Handler()
        // with no arguments posts to the looper of the thread that makes this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Desi_Call_Random_SplashActivity.this, Desi_Call_Random_MoreAppActivity.class));
                Desi_Call_Random_SplashActivity.this.finish();
            }
        }, 1000);
    }
}
