/*
 * Shows the second advice page, with a native banner, one native ad slot and one tappable image
 * that leads to the third advice page. onCreate sets the layout and registers the fifth
 * interstitial id pair with AdManager. It then loads both ad containers and, last, finds the image
 * and attaches this activity as its listener. onClick routes the tap through AdManager, and the
 * next screen starts from its close callback.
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

public class Desi_Call_Random_AdviceTwoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null until initViews runs. setListeners reads it, so it needs initViews first.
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
                // The third advice screen is opened only from onFinished, so it appears when
                // AdManager calls the callback. mainClickCount is AdManager's own static field,
                // passed as it stands.
                AdManager.getInstance().showInterstitialEvery(
                        this,
                        new AdManager.AdCloseCallback() {
                            @Override
                            public void onFinished() {
                                startActivity(
                                        new Intent(
                                                Desi_Call_Random_AdviceTwoActivity.this,
                                                Desi_Call_Random_AdviceThreeActivity.class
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
        // Installing the layout first lets every findViewById below resolve against it.
        setContentView(R.layout.live_call_random_advice_activity_advice_two);
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial5Id,
                AdManager.facebookInterstitial5Id
        );
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The AdMob banner id is paired here with the Facebook native-banner id, not the Facebook
        // banner id used by loadBanner on other screens.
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
        // Runs after all ad loading, so listeners are attached last; setListeners depends on the
        // field that initViews sets.
        this.initViews();
        this.setListeners();
    }
}
