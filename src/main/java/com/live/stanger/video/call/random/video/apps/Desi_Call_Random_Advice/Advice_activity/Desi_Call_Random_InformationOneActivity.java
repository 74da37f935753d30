/*
 * Shows the first information page, with a native banner, one native ad slot and one tappable
 * image that leads to the second information page. onCreate registers the fifth interstitial id
 * pair with AdManager, loads the ad containers, then runs initViews and setListeners. The tap
 * calls AdManager.showInterstitial, and the next screen starts from the close callback.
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

public class Desi_Call_Random_InformationOneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until initViews runs. setListeners dereferences it, so that order must be kept.
     */
    public ImageView bannerEight;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
        bannerEight = this.findViewById(R.id.imgBannerEight);
    }

    public void setListeners() {
        this.bannerEight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBannerEight:
                // Uses the count-free showInterstitial call. The second information page is
                // started only when AdManager invokes onFinished.
                AdManager.getInstance().showInterstitial(
                        this,
                        new AdManager.AdCloseCallback() {
                            @Override
                            public void onFinished() {
                                startActivity(
                                        new Intent(
                                                Desi_Call_Random_InformationOneActivity.this,
                                                Desi_Call_Random_InformationTwoActivity.class)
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
        setContentView(R.layout.live_call_random_advice_activity_information_one);
        // Installed before listeners are attached at the end of onCreate, so no tap precedes it.
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial5Id,
                AdManager.facebookInterstitial5Id
        );
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.getInstance().loadNativeBanner(
                this,
                adContainer,
                AdManager.admobBanner1Id,
                AdManager.facebookNativeBanner1Id
        );

        CardView nativeContainer1 = findViewById(R.id.native_adplaceholder);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer1,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        // setListeners relies on the field assigned by initViews, so the two must stay in this
        // order.
        this.initViews();
        this.setListeners();
    }
}
