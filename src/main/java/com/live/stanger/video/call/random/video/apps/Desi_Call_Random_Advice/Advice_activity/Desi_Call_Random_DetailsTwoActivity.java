/*
 * Shows the second details page, with a native banner, two native ad slots and two tappable
 * banners that lead to the first or second advice page. onCreate sets the layout and registers the
 * third interstitial id pair with AdManager. It then fills the three ad containers and finally
 * runs initViews and setListeners. onClick picks the target by view id and starts it from the
 * AdManager close callback.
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

public class Desi_Call_Random_DetailsTwoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by initViews. setListeners dereferences both, so it depends on initViews having run.
     */
    public ImageView bannerFour, bannerTwo;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
        bannerFour = this.findViewById(R.id.imgBannerFour);
        bannerTwo = this.findViewById(R.id.imgBannerTwo);
    }

    /**
     * One shared listener serves both banners, so onClick has to tell them apart by view id.
     */
    public void setListeners() {
        this.bannerFour.setOnClickListener(this);
        this.bannerTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view id matching neither banner falls through both branches and is ignored.
        int id = view.getId();
        if (id == R.id.imgBannerFour) {
            // bannerFour leads to the first advice page once AdManager calls onFinished. Because
            // the callback is anonymous, the activity is named explicitly for the Intent.
            AdManager.getInstance().showInterstitialEvery(
                    this,
                    new AdManager.AdCloseCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(new Intent(
                                    Desi_Call_Random_DetailsTwoActivity.this,
                                    Desi_Call_Random_AdviceOneActivity.class
                            ));
                        }
                    },
                    AdManager.mainClickCount
            );
        } else if (id == R.id.imgBannerTwo) {
            // bannerTwo leads to the second advice page by the same deferred path.
            AdManager.getInstance().showInterstitialEvery(
                    this,
                    new AdManager.AdCloseCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(new Intent(
                                    Desi_Call_Random_DetailsTwoActivity.this,
                                    Desi_Call_Random_AdviceTwoActivity.class
                            ));
                        }
                    },
                    AdManager.mainClickCount
            );
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_details_two);
        // Runs before listeners are attached, so a tap cannot reach showInterstitialEvery before
        // the ids are registered.
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial3Id,
                AdManager.facebookInterstitial3Id
        );

        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.getInstance().loadNativeBanner(
                this,
                adContainer,
                AdManager.admobBanner1Id,
                AdManager.facebookNativeBanner1Id
        );

        // The two placeholders receive identical native id pairs and differ only in the container
        // passed.
        CardView nativeContainer1 = findViewById(R.id.native_adplaceholder1);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer1,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        CardView nativeContainer2 = findViewById(R.id.native_adplaceholder2);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer2,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        // The order matters: setListeners reads what initViews assigns.
        this.initViews();
        this.setListeners();
    }
}
