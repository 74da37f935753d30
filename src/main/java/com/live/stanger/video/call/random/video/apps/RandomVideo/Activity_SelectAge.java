/*
 * First screen of the setup flow: on first launch it shows a welcome dialog, and its next button
 * shows an interstitial before opening Activity_SelectGender. A "save" SharedPreferences file
 * holds the "isfirst" flag, which defaults to true and is set to false here only by the dialog's
 * OK button. Closing the dialog with Cancel therefore brings it back on a later launch. onCreate
 * also prepares the first interstitial id pair and loads banner and native ads.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;

public class Activity_SelectAge extends AppCompatActivity {

    public ImageView backButton;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Name of the preferences file read in onCreate and written by the welcome dialog.
     */
    public String preferencesName = "save";
    /**
     * Kept as a field so the button listeners built in showWelcomeDialog can dismiss the dialog,
     * which is created after them.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random__activity_selectage);

        initViews();

        ImageView nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.imageView3);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen opens only in the ad callback, and this screen finishes, so
                // going back from gender selection does not return here.
                AdManager.getInstance().showInterstitial(Activity_SelectAge.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        startActivity(new Intent(Activity_SelectAge.this, Activity_SelectGender.class));
                        finish();
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        preferences = this.getSharedPreferences(preferencesName,Context.MODE_PRIVATE);

        // A missing key reads as true, so a fresh install shows the dialog.
        Boolean isFirstLaunch = preferences.getBoolean("isfirst", true);

        if (isFirstLaunch) {
            showWelcomeDialog();
        }

        AdManager.getInstance().initAds(this, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);

        AdManager.getInstance().loadBanner(this, findViewById(R.id.banner_container),AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder),AdManager.admobNative1Id, AdManager.facebookNative1Id);
    }

    public void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showWelcomeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_SelectAge.this);
        // Inflated against the content view for its layout params but not attached to it; the
        // dialog builder takes the view instead.
        View alertDialogView = LayoutInflater.from(this).inflate(R.layout.live_call_random__cls_delete_dialog,
                findViewById(android.R.id.content), false);
        builder.setView(alertDialogView);
        Button cancel = alertDialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button ok = alertDialogView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = preferences.edit();
                editor.putBoolean("isfirst", false);
                // commit writes synchronously, so the flag is saved before the dialog closes.
                editor.commit();
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
    }
}
