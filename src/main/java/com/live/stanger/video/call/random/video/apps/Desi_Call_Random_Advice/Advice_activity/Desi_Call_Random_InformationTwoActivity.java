/*
 * Shows the last information page. It fills a native banner and one native ad slot, and it has no
 * click handling or interstitial setup. A StartAppAd instance is created at the end of onCreate
 * and is notified on each onResume.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Desi_Call_Random_InformationTwoActivity extends AppCompatActivity {

    /**
     * Set in onCreate. The lifecycle calls onCreate before onResume, so it is non-null when
     * onResume reads it.
     */
    public StartAppAd lifecycleHelper;

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_information_two);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The AdMob banner id is paired with the Facebook native-banner id; the target is the
        // layout's banner container.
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

        this.initViews();
        // Created last in onCreate, after the layout and ads are in place.
        lifecycleHelper = new StartAppAd(this);
    }

    /**
     * Passes each resume on to the StartAppAd instance after the superclass has handled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleHelper.onResume();
    }
}
