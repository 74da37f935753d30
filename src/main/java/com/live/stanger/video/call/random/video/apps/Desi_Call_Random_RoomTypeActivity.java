/*
 * Room type screen that fills four native ad slots and sends any room choice to the chat
 * MainActivity in the Desi_Call_Random_Views package. All four slots use the first native id pair,
 * while the interstitial uses the fourth pair. roomClick has no per-room logic: whichever view
 * calls it, the same screen opens.
 */
package com.live.stanger.video.call.random.video.apps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views.Desi_Call_Random_MainActivity;

import unnamed.AdManager;

public class Desi_Call_Random_RoomTypeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_activity_room_type);

        AdManager.getInstance().initAds(this, AdManager.admobInterstitial4Id, AdManager.facebookInterstitial4Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder1), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder2), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder3), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder4), AdManager.admobNative1Id, AdManager.facebookNative1Id);
    }

    /**
     * No listener is set in this class; a public void method taking a View has the form that a
     * layout's android:onClick attribute calls. showInterstitialEvery receives
     * AdManager.mainClickCount as its third argument, and startActivity runs only from onFinished.
     */
    public void roomClick(View view) {

        AdManager.getInstance().showInterstitialEvery(this, new AdManager.AdCloseCallback() {
            @Override
            public void onFinished() {
                Intent intent = new Intent(Desi_Call_Random_RoomTypeActivity.this, Desi_Call_Random_MainActivity.class);
                startActivity(intent);
            }
        }, AdManager.mainClickCount);
    }
}
