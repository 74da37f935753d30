/*
 * Shows a full-screen exit prompt with two buttons and a vertical list of other apps taken from
 * AdManager.getMoreApps. The yes button and the back key both open the rate screen, and the no
 * button returns to the start screen. Each of these paths calls finish, so this prompt does not
 * stay behind the screen it opens.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_StartActivity;
import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;
import unnamed.ExitAppsAdapter;

public class Desi_Call_Random_ExitActivity extends Activity {

    public TextView yesButton, noButton;
    public RecyclerView appList;

    /**
     * Back acts like the yes button instead of simply closing this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Desi_Call_Random_RateActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_call_random_activity_exit);
        noButton = findViewById(R.id.btnNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startScreen = new Intent(Desi_Call_Random_ExitActivity.this,Desi_Call_Random_StartActivity.class);
                startActivity(startScreen);
                finish();
            }
        });
        this.yesButton =findViewById(R.id.btnYes);
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rateScreen = new Intent(Desi_Call_Random_ExitActivity.this, Desi_Call_Random_RateActivity.class);
                startActivity(rateScreen);
                finish();
            }
        });
        appList = findViewById(R.id.rv_app);
        // A default LinearLayoutManager lays the app entries out vertically, one per row.
        appList.setLayoutManager(new LinearLayoutManager(this));
        ExitAppsAdapter adapter = new ExitAppsAdapter(this, AdManager.getInstance().getMoreApps(this));
        appList.setAdapter(adapter);
    }
}
