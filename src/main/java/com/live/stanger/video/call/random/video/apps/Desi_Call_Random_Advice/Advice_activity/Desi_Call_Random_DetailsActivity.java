/*
 * Shows the details hub screen, with a native banner, two native ad slots, a blinking join text
 * and three tappable banners. Each banner leads to a different next screen: the second details
 * page, the first information page or the first details page. onCreate registers the first
 * interstitial id pair, loads the ad containers, then runs initViews and setListeners. onClick
 * matches the tapped view's id and hands AdManager a callback that starts the chosen screen when
 * it finishes.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;

public class Desi_Call_Random_DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView joinText;
    /**
     * The three banner fields are filled by initViews and dereferenced by setListeners. They are
     * null before initViews runs.
     */
    public ImageView bannerFour, bannerTwo, bannerEight;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
        bannerFour = this.findViewById(R.id.imgBannerFour);
        bannerTwo = this.findViewById(R.id.imgBannerTwo);
        bannerEight = this.findViewById(R.id.imgBannerEight);

        joinText = this.findViewById(R.id.txtJoinDownload);

        // joinText must be found before this, or startAnimation throws on null.
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        joinText.startAnimation(blink);
    }

    /**
     * All three banners share this activity as their listener, so onClick has to separate them by
     * view id.
     */
    public void setListeners() {
        this.bannerFour.setOnClickListener(this);
        this.bannerTwo.setOnClickListener(this);
        this.bannerEight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id is read once and compared in an if-else chain. A view with any other id matches
        // no branch and nothing happens.
        int id = view.getId();
        if (id == R.id.imgBannerEight) {
            // The bannerEight branch opens the second details page, and only from inside
            // onFinished, so the switch happens when AdManager calls back.
            AdManager.getInstance().showInterstitialEvery(
                    this,
                    new AdManager.AdCloseCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(
                                    new Intent(
                                            Desi_Call_Random_DetailsActivity.this,
                                            Desi_Call_Random_DetailsTwoActivity.class
                                    )
                            );
                        }
                    },
                    AdManager.mainClickCount
            );
        } else if (id == R.id.imgBannerFour) {
            // The bannerFour branch leads out of the details pages into the first information
            // page.
            AdManager.getInstance().showInterstitialEvery(
                    this,
                    new AdManager.AdCloseCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(
                                    new Intent(
                                            Desi_Call_Random_DetailsActivity.this,
                                            Desi_Call_Random_InformationOneActivity.class
                                    )
                            );
                        }
                    },
                    AdManager.mainClickCount
            );
        } else if (id == R.id.imgBannerTwo) {
            // The bannerTwo branch opens the first details page. Like the other branches, it names
            // the outer activity because this inside the callback is the callback.
            AdManager.getInstance().showInterstitialEvery(
                    this,
                    new AdManager.AdCloseCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(
                                    new Intent(
                                            Desi_Call_Random_DetailsActivity.this,
                                            Desi_Call_Random_DetailsOneActivity.class
                                    )
                            );
                        }
                    },
                    AdManager.mainClickCount
            );
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_details);
        // The first interstitial id pair is registered before any listener is attached, so every
        // tap finds AdManager already set up.
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial1Id,
                AdManager.facebookInterstitial1Id
        );

        // The layout has to be set before this lookup, or adContainer would be null when passed to
        // AdManager.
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

        // The second placeholder gets the same native id pair as the first; only the target
        // container differs.
        CardView nativeContainer2 = findViewById(R.id.native_adplaceholder2);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer2,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        // Must stay in this order: setListeners reads the fields that initViews assigns.
        this.initViews();
        this.setListeners();
    }
}
