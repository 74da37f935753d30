/*
 * Shows an information screen with a banner, one native ad slot and one tappable image that moves
 * on to the advice menu through AdManager. The image's click handler is an anonymous listener
 * attached inside initViews, not this activity's own onClick. A StartAppAd instance is created at
 * the end of onCreate and is notified on each onResume.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Desi_Call_Random_AdviceInformationActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView bannerEight;
    /**
     * Set at the end of onCreate and read in onResume. The activity lifecycle runs onCreate before
     * onResume, so the field is set by the time it is read.
     */
    public StartAppAd lifecycleHelper;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
        bannerEight = this.findViewById(R.id.imgBannerEight);
        // Inside this anonymous listener, this is the listener itself, so the activity is named
        // explicitly both as the context passed to AdManager and as the source of the Intent.
        bannerEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitialEvery(
                        Desi_Call_Random_AdviceInformationActivity.this,
                        new AdManager.AdCloseCallback() {
                            @Override
                            public void onFinished() {
                                startActivity(new Intent(
                                        Desi_Call_Random_AdviceInformationActivity.this,
                                        Desi_Call_Random_AdviceActivity.class
                                ));
                                // finish removes this screen after the advice menu is started, so
                                // pressing back from the menu does not return here.
                                finish();
                            }
                        },
                        AdManager.mainClickCount
                );
            }
        });
    }

    /**
     * Any view that registers this activity as its listener closes the screen. bannerEight has its
     * own listener and does not arrive here.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById lookups below so that they resolve against this layout.
        setContentView(R.layout.live_call_random_advice_activity_advice_information);
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial3Id,
                AdManager.facebookInterstitial3Id
        );
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.getInstance().loadBanner(
                this,
                adContainer,
                AdManager.admobBanner1Id,
                AdManager.facebookBanner1Id
        );

        CardView nativeContainer1 = findViewById(R.id.native_adplaceholder);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer1,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        this.initViews();

        // Created after the views and ads are set up, and before onResume first uses it.
        lifecycleHelper = new StartAppAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }
}
