/*
 * Collects a nickname and a male or female choice. Once a name is entered and the network is
 * available, it shows an interstitial and opens Activity_Room. The gender buttons only swap the
 * two images, and neither the choice nor the nickname is put into the Intent that opens
 * Activity_Room. The screen runs full screen and loads a native ad after setting up the second
 * interstitial id pair.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.live.stanger.video.call.random.video.apps.R;

import unnamed.AdManager;
import unnamed.NetworkUtils;

public class Activity_SelectGender extends Activity {

    public EditText nicknameField;
    public ImageView backButton;
    public ImageView femaleButton, maleButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView, so the layout is shown without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_call_random__activity_selectgender);

        backButton = findViewById(R.id.imageView3);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, which only defers to the default behaviour of
                // closing this screen.
                onBackPressed();
            }
        });

        nicknameField = findViewById(R.id.nickname);
        maleButton = findViewById(R.id.male);
        // This listener refers to femaleButton, which is assigned a few lines later; that works
        // because the listener runs only on a click, after onCreate has finished.
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleButton.setImageResource(R.drawable.male_selected);
                femaleButton.setImageResource(R.drawable.female);
            }
        });
        femaleButton = findViewById(R.id.female);
        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                femaleButton.setImageResource(R.drawable.female_selected);
                maleButton.setImageResource(R.drawable.male);
            }
        });
        ((ImageView) findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks run in order: an empty nickname is rejected first, then a missing
                // network. A name made only of spaces is not empty and passes.
                if (nicknameField.getText().toString().equals("")) {
                    Toast.makeText(Activity_SelectGender.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                } else if (!NetworkUtils.isNetworkAvailable(Activity_SelectGender.this)) {
                    Toast.makeText(Activity_SelectGender.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                } else {
                    // The room screen opens only when AdManager calls onFinished, and this screen
                    // finishes so it is not left behind.
                    AdManager.getInstance().showInterstitial(Activity_SelectGender.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(new Intent(Activity_SelectGender.this, Activity_Room.class));
                            finish();
                        }
                    });
                }
            }
        });

        AdManager.getInstance().initAds(this, AdManager.admobInterstitial2Id, AdManager.facebookInterstitial2Id);

        AdManager.getInstance().loadNative(this, findViewById(R.id.native_adplaceholder),AdManager.admobNative1Id, AdManager.facebookNative1Id);
    }
}
