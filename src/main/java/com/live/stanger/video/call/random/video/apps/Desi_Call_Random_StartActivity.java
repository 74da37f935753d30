/*
 * Start hub offering a rate link, a start button, a done button, a random video entry, and either
 * a more-apps link or a web games link. onCreate sets up the ads, binds the views, sends all five
 * clicks to the single onClick switch, then chooses between the more-apps link and the games link
 * from a stored id. The class owns the static callType, which defaults to "video" and is
 * overwritten by the menu screen's video and text entries. A back press is replaced by a move to
 * the exit screen.
 */
package com.live.stanger.video.call.random.video.apps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_MoreApp.Desi_Call_Random_ExitActivity;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views.Desi_Call_Random_MainActivity;
import com.live.stanger.video.call.random.video.apps.RandomVideo.Activity_SelectAge;

import unnamed.AdManager;

public class Desi_Call_Random_StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every screen in the process. It starts as "video"; nothing
     * in this class changes it, and the menu screen rewrites it per entry.
     */
    public static String callType = "video";

    public ImageView randomVideoImage, doneButton;
    public LinearLayout rateLayout, startLayout, moreLayout;

    /**
     * Must run after setContentView and before setClickListeners and the preference check, because
     * both of those dereference these fields.
     */
    public void initViews() {
        rateLayout = findViewById(R.id.imgRate);
        startLayout = findViewById(R.id.imgStart);
        moreLayout = findViewById(R.id.imgMore);
        doneButton = findViewById(R.id.done);
        randomVideoImage = findViewById(R.id.randomvideo);
    }

    public void setClickListeners() {
        startLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        randomVideoImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Opens the exit screen and finishes this one instead of the default back behaviour, so
        // this screen does not stay on the stack behind the exit screen.
        startActivity(new Intent(Desi_Call_Random_StartActivity.this, Desi_Call_Random_ExitActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRate:
                Uri appUri = Uri.parse("market://details?id=" + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, appUri));
                break;
            case R.id.imgStart:
                // Start, done and random video follow the same pattern and start the next screen
                // only from onFinished. Start goes to the menu, done goes to the Views package
                // MainActivity, and random video goes to age selection.
                AdManager.getInstance().showInterstitial(Desi_Call_Random_StartActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Desi_Call_Random_StartActivity.this, Desi_Call_Random_MenuActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.done:
                AdManager.getInstance().showInterstitial(Desi_Call_Random_StartActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Desi_Call_Random_StartActivity.this, Desi_Call_Random_MainActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.imgMore:
                // Delegates to AdManager directly, with no interstitial and no callback.
                AdManager.getInstance().openDeveloperPage(Desi_Call_Random_StartActivity.this);
                break;
            case R.id.randomvideo:
                AdManager.getInstance().showInterstitial(Desi_Call_Random_StartActivity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(Desi_Call_Random_StartActivity.this, Activity_SelectAge.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random_advice_activity_start);

        AdManager.getInstance().initAds(this, AdManager.admobInterstitial5Id, AdManager.facebookInterstitial5Id);

        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder), AdManager.admobNative2Id, AdManager.facebookNative2Id);


        initViews();

        setClickListeners();


        final LinearLayout gamezop = findViewById(R.id.imgGamezop);

        // Uses a preferences file named after the package. prefs is final because the click
        // listener below reads it again.
        final SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // A missing key and an empty value both read as "", so either case shows the more-apps
        // link; any non-empty id swaps it for the games link.
        if (!prefs.getString("app_gamezopId", "").isEmpty()) {
            moreLayout.setVisibility(View.GONE);
            gamezop.setVisibility(View.VISIBLE);
            ImageView gamezopImage = findViewById(R.id.img_gamezop);
            gamezopImage.setVisibility(View.VISIBLE);
            gamezopImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read again at click time instead of being captured in onCreate, so
                    // the URL uses the value stored at that moment.
                    String customTabsSite = "https://www.gamezop.com/?id=" + prefs.getString("app_gamezopId", "");
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(Desi_Call_Random_StartActivity.this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();

                    // setPackage limits the custom tab intent to the Chrome package instead of
                    // letting the system choose a browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(Desi_Call_Random_StartActivity.this, Uri.parse(customTabsSite));
                }
            });


        } else {
            gamezop.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        }

    }
}
