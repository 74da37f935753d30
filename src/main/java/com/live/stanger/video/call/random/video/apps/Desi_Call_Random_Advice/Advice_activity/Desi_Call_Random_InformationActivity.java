/*
 * Shows the information start page, with a native banner, two native ad slots and one tappable
 * image that leads to the first information page. onCreate registers the fourth interstitial id
 * pair with AdManager, fills the ad containers, then finds the image and attaches this activity as
 * its listener. The tap goes through AdManager.showInterstitial, and the next screen starts from
 * its close callback.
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

public class Desi_Call_Random_InformationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in initViews and dereferenced in setListeners, which therefore needs initViews to
     * run first.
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
        switch (view.getId()) {
            case R.id.imgBannerSix:
                // Calls showInterstitial, which takes no click count, unlike the
                // showInterstitialEvery calls on other screens. The next screen still opens only
                // from inside onFinished.
                AdManager.getInstance().showInterstitial(
                        this,
                        new AdManager.AdCloseCallback() {
                            @Override
                            public void onFinished() {
                                startActivity(
                                        new Intent(
                                                Desi_Call_Random_InformationActivity.this,
                                                Desi_Call_Random_InformationOneActivity.class
                                        )
                                );
                            }
                        }
                );
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_information);
        // Registers ids before any listener exists, so AdManager is initialised by the time a tap
        // arrives.
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial4Id,
                AdManager.facebookInterstitial4Id
        );
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.getInstance().loadNativeBanner(
                this,
                adContainer,
                AdManager.admobBanner1Id,
                AdManager.facebookNativeBanner1Id
        );

        CardView nativeContainer1 = findViewById(R.id.native_adplaceholder1);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer1,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        // Same native id pair as the first placeholder; only the target CardView differs.
        CardView nativeContainer2 = findViewById(R.id.native_adplaceholder2);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer2,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        // initViews must come first, because setListeners uses the field it sets.
        this.initViews();
        this.setListeners();
    }
}
