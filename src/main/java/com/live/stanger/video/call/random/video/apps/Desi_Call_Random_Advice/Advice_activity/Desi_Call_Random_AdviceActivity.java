/*
 * Shows the advice menu screen, with ad slots and three tappable banner images, two of which lead
 * to further advice screens through the shared AdManager. onCreate sets the layout, registers the
 * second interstitial id pair with AdManager, fills one banner container and two native
 * placeholders, then runs initViews and setListeners in that order. Taps arrive at onClick, which
 * hands AdManager a close callback. The next activity is started only inside that callback's
 * onFinished. The banner and text fields are filled by initViews and then read by setListeners and
 * onClick.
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

public class Desi_Call_Random_AdviceActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView joinText;
    /**
     * Assigned in initViews and read by setListeners. They stay null until initViews has run, so
     * setListeners must not be called before it.
     */
    public ImageView bannerFive, bannerSix, bannerEight;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
        bannerFive = this.findViewById(R.id.imgBannerFive);
        bannerSix = this.findViewById(R.id.imgBannerSix);
        bannerEight = this.findViewById(R.id.imgBannerEight);

        joinText = this.findViewById(R.id.txtJoinDownload);

        // The animation is loaded from resources and started on joinText. The lookup just above
        // must succeed, because startAnimation on a null view throws.
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        joinText.startAnimation(blink);
    }

    /**
     * Makes this activity the one click handler for all three banners, so onClick must tell them
     * apart by view id. initViews has to run first; otherwise these fields are null and this
     * throws NullPointerException.
     */
    public void setListeners() {
        this.bannerFive.setOnClickListener(this);
        this.bannerSix.setOnClickListener(this);
        this.bannerEight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. bannerSix is registered in setListeners but has no
        // case here, so its taps match nothing and are ignored.
        switch (view.getId()) {
            case R.id.imgBannerEight:
                // Navigation is handed to AdManager: the intent for the third advice screen is
                // built only inside onFinished, so that screen opens when AdManager invokes the
                // callback. Inside the anonymous callback, plain this would be the callback
                // itself, so the outer activity is named to supply the Context.
                AdManager.getInstance().showInterstitialEvery(
                        this,
                        new AdManager.AdCloseCallback() {
                            @Override
                            public void onFinished() {
                                startActivity(
                                        new Intent(
                                                Desi_Call_Random_AdviceActivity.this,
                                                Desi_Call_Random_AdviceThreeActivity.class
                                        )
                                );
                            }
                        },
                        AdManager.mainClickCount
                );
                break;
            case R.id.imgBannerFive:
                AdManager.getInstance().showInterstitialEvery(
                        this,
                        new AdManager.AdCloseCallback() {
                            @Override
                            public void onFinished() {
                                startActivity(
                                        new Intent(
                                                Desi_Call_Random_AdviceActivity.this,
                                                Desi_Call_Random_AdviceOneActivity.class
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
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.live_call_random_advice_activity_advice);
        // Interstitial ids are registered here, before listeners are attached at the end of
        // onCreate, so no tap can reach showInterstitialEvery before initAds has run.
        AdManager.getInstance().initAds(
                this,
                AdManager.admobInterstitial2Id,
                AdManager.facebookInterstitial2Id
        );
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.getInstance().loadBanner(
                this,
                adContainer,
                AdManager.admobBanner1Id,
                AdManager.facebookBanner1Id
        );

        // Both native placeholders get the same AdMob and Facebook native id pair; only the target
        // container differs.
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

        this.initViews();
        this.setListeners();
    }
}
