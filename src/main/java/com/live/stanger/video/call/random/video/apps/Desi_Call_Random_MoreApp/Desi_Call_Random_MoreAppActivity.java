/*
 * Shows a full-screen grid of other apps from AdManager.getMoreApps, with banner and native ads
 * and a start button. onCreate sets the layout, then setupViews finds the views, builds a loading
 * dialog, binds the grid and the start click handler, and ends by calling loadAds. Tapping the
 * start area goes through AdManager.showInterstitial before it opens the start screen, and the
 * back key opens the exit prompt instead.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_StartActivity;
import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;
import unnamed.MoreAppsAdapter;

public class Desi_Call_Random_MoreAppActivity extends Activity {

    public LinearLayout startLayout;
    public RecyclerView moreAppsGrid;

    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_call_random_activity_more_app);
        setupViews();
    }

    @SuppressLint("ResourceType")
    public final void setupViews() {
        startLayout = findViewById(R.id.llStart);
        moreAppsGrid = findViewById(R.id.grid_More_Apps);
        // The dialog is built here but not shown; setCancelable(false) keeps the back key from
        // dismissing it once shown, and the transparent window background leaves only the layout's
        // own drawing visible.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Four columns, so for example ten apps fill rows of 4, 4 and 2.
        moreAppsGrid.setLayoutManager(new GridLayoutManager(this, 4));
        MoreAppsAdapter adapter = new MoreAppsAdapter(this, AdManager.getInstance().getMoreApps(this));
        moreAppsGrid.setAdapter(adapter);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(Desi_Call_Random_MoreAppActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent startScreen = new Intent(Desi_Call_Random_MoreAppActivity.this, Desi_Call_Random_StartActivity.class);
                        // There is no finish here, so this grid stays on the back stack under the
                        // start screen.
                        startActivity(startScreen);
                    }
                });
            }
        });
        loadAds();
    }

    public final void loadAds() {
        // Uses interstitial pair 3, a plain banner rather than the native banner used on the home
        // screen, and native pair 2.
        AdManager.getInstance().initAds(this, AdManager.admobInterstitial3Id, AdManager.facebookInterstitial3Id);
        AdManager.getInstance().loadBanner(this, findViewById(R.id.banner_container), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder), AdManager.admobNative2Id, AdManager.facebookNative2Id);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Desi_Call_Random_ExitActivity.class));
        finish();
    }
}
