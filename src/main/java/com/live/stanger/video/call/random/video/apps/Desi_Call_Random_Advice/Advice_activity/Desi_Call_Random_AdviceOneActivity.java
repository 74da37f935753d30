/*
 * Shows the first advice page, with a banner, one native ad slot and a single tappable image that
 * leads to the second advice page. onCreate loads the layout, registers the fourth interstitial id
 * pair with AdManager and fills both ad containers. It then finds the image in initViews and
 * attaches this activity as its listener in setListeners. onClick gives AdManager a callback, and
 * that callback starts the next screen.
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

public class Desi_Call_Random_AdviceOneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in initViews. setListeners dereferences it, so the two methods must run in that
     * order.
     */
    public ImageView bannerSix;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
        bannerSix = this.findViewById(R.id.imgBannerSix);
    }

    public void setListeners() {
        this.bannerSix.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only one view is registered with this listener, so the single case covers every tap it
        // receives.
        switch (view.getId()) {
            case R.id.imgBannerSix:
                AdManager.getInstance().showInterstitialEvery(
                        this,
                        new AdManager.AdCloseCallback() {
                            @Override
                            public void onFinished() {
                                // Runs only when AdManager calls onFinished. The qualified outer
                                // this supplies the Context, because the anonymous callback is not
                                // one.
                                startActivity(
                                        new Intent(
                                                Desi_Call_Random_AdviceOneActivity.this,
                                                Desi_Call_Random_AdviceTwoActivity.class
                                        )
                                );
                            }
                        },
                        AdManager.mainClickCount
                );
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_advice_one);
        // Registered before listeners exist, so any later tap finds AdManager already initialised
        // with this screen's ids.
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial4Id,
                AdManager.facebookInterstitial4Id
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

        // The order matters: setListeners uses the field that initViews assigns.
        this.initViews();
        this.setListeners();
    }
}
