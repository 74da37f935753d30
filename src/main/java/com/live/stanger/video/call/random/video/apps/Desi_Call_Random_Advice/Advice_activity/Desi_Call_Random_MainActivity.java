/*
 * Shows a home screen of four image banners and two blinking text labels, and fills the banner and
 * native ad slots through AdManager when it is created. onCreate sets the layout and requests the
 * ads, then calls initViews, which looks up the six views and stores them in public fields. It
 * then calls setListeners, which makes this activity the click handler for all six views. Every
 * tap goes to onClick, which hands a callback to AdManager.showInterstitialEvery, and the next
 * screen is started only from that callback's onFinished.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Advice.Advice_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;

public class Desi_Call_Random_MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Filled by initViews and null until it runs, so setListeners and onClick rely on that call
     * coming first.
     */
    public ImageView bannerOne,bannerTwo,bannerThree,bannerFour;
    public TextView joinLiveText,joinVideoText;
    public void initViews(){
         bannerOne = this.findViewById(R.id.imgBannerOne);
         bannerTwo = this.findViewById(R.id.imgBannerTwo);
         bannerThree = this.findViewById(R.id.imgBannerThree);
         bannerFour = this.findViewById(R.id.imgBannerFour);
        joinLiveText=this.findViewById(R.id.txtJoinLive);
        joinVideoText=this.findViewById(R.id.txtJoinVideo);

        // One loaded animation object is started on both labels, so they blink with shared timing.
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        joinLiveText.startAnimation(blinkAnimation);
        joinVideoText.startAnimation(blinkAnimation);

    }
    public void setListeners() {
        bannerOne.setOnClickListener(this);
        bannerTwo.setOnClickListener(this);
        bannerThree.setOnClickListener(this);
        bannerFour.setOnClickListener(this);
        joinLiveText.setOnClickListener(this);
        joinVideoText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids without a case are ignored. Each case passes AdManager.mainClickCount as the third
        // argument, and navigation waits for onFinished instead of following the call directly.
        switch (view.getId()) {
            // Banner four and the join-live label both lead to the details screen, and banner one
            // and the join-video label both lead to the advice screen.
            case R.id.imgBannerFour:
                AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        // The outer activity is named as context because, inside the anonymous
                        // callback, this refers to the callback.
                        Intent intent=new Intent(Desi_Call_Random_MainActivity.this,Desi_Call_Random_DetailsActivity.class);
                        startActivity(intent);
                    }
                }, AdManager.mainClickCount);

                break;
            case R.id.imgBannerOne:
                AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent=new Intent(Desi_Call_Random_MainActivity.this,Desi_Call_Random_AdviceActivity.class);
                        startActivity(intent);
                    }
                }, AdManager.mainClickCount);

                break;
            case R.id.imgBannerThree:
                AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent=new Intent(Desi_Call_Random_MainActivity.this,Desi_Call_Random_InformationActivity.class);
                        startActivity(intent);
                    }
                }, AdManager.mainClickCount);

                break;
            case R.id.imgBannerTwo:
                AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent=new Intent(Desi_Call_Random_MainActivity.this,Desi_Call_Random_AdviceInformationActivity.class);
                        startActivity(intent);
                    }
                }, AdManager.mainClickCount);

                break;
            case R.id.txtJoinLive:

                AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent=new Intent(Desi_Call_Random_MainActivity.this,Desi_Call_Random_DetailsActivity.class);
                        startActivity(intent);
                    }
                }, AdManager.mainClickCount);
                break;
            case R.id.txtJoinVideo:

                AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent=new Intent(Desi_Call_Random_MainActivity.this,Desi_Call_Random_AdviceActivity.class);
                        startActivity(intent);
                    }
                }, AdManager.mainClickCount);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_main);
        // Interstitial ID pair 1 is passed before any listener is attached, so this call has
        // already happened before a click can reach showInterstitialEvery.
        AdManager.getInstance().initAds(this, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        AdManager.getInstance().loadNativeBanner(this, findViewById(R.id.banner_container), AdManager.admobBanner1Id, AdManager.facebookNativeBanner1Id);
        // Both native placeholders receive the same AdMob and Facebook native ID pair.
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder1), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder2), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        // Must stay before setListeners, which dereferences the fields this assigns.
        initViews();
        setListeners();
    }
}
