/*
 * Shows the final advice page. It only lays out content and fills a native banner and a native ad
 * slot; it has no click handling and no interstitial setup.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;

public class Desi_Call_Random_AdviceThreeActivity extends AppCompatActivity {

    public void initViews() {
        ImageView imgFree = findViewById(R.id.imgFree);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_advice_three);
        
        // The AdMob side reuses the banner id, while the Facebook side uses the native-banner id;
        // the layout's banner container is the target.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.getInstance().loadNativeBanner(
                this,
                adContainer,
                AdManager.admobBanner1Id,
                AdManager.facebookNativeBanner1Id
        );

        // This lookup works only because setContentView above has already installed the layout
        // that contains the placeholder.
        CardView nativeContainer1 = findViewById(R.id.native_adplaceholder);
        AdManager.getInstance().loadNative(
                this,
                nativeContainer1,
                AdManager.admobNative1Id,
                AdManager.facebookNative1Id
        );

        this.initViews();
    }
}
