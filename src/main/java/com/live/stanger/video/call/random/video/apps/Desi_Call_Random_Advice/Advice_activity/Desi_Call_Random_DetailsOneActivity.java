/*
 * Shows the first details page, with a native banner, two native ad slots and two tappable
 * banners. Each banner opens an advice page directly, with no AdManager step in between. onCreate
 * registers the second interstitial id pair, loads the ad containers, runs initViews then
 * setListeners, and creates a StartAppAd instance. That instance is notified on each onResume.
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

public class Desi_Call_Random_DetailsOneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in initViews and used by setListeners, so both are null until initViews runs.
     */
    public ImageView bannerFour, bannerEight;
    /**
     * Created at the end of onCreate. onResume runs after onCreate in the lifecycle, so the field
     * is already set when onResume uses it.
     */
    public StartAppAd lifecycleHelper;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
        bannerFour = this.findViewById(R.id.imgBannerFour);
        bannerEight = this.findViewById(R.id.imgBannerEight);
    }

    public void setListeners() {
        this.bannerFour.setOnClickListener(this);
        this.bannerEight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBannerEight) {
            // Unlike the other screens, these taps start the next activity at once instead of
            // waiting for an AdManager callback. bannerEight opens the third advice page.
            startActivity(new Intent(
                    Desi_Call_Random_DetailsOneActivity.this,
                    Desi_Call_Random_AdviceThreeActivity.class
            ));
        } else if (id == R.id.imgBannerFour) {
            // bannerFour opens the first advice page, the same target the second details page
            // reaches through AdManager.
            startActivity(new Intent(
                    Desi_Call_Random_DetailsOneActivity.this,
                    Desi_Call_Random_AdviceOneActivity.class
            ));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_details_one);
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial2Id,
                AdManager.facebookInterstitial2Id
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

        // Both placeholders share one native id pair; only the CardView target differs.
        CardView nativeContainer2 = findViewById(R.id.native_adplaceholder2);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer2,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        this.initViews();
        this.setListeners();

        lifecycleHelper = new StartAppAd(this);
    }

    /**
     * Forwards the resume event to the StartAppAd instance created in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }
}
