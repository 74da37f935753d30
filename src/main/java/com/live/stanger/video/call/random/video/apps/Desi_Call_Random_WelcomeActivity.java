/*
 * Two-slide intro built on AppIntro that runs before the splash screen. It first applies any saved
 * language to the app resources, then checks IntroPreferences; when the intro is already marked
 * done, it starts the splash and finishes. Skip and Done both store "True" and leave the same way,
 * so the intro counts as seen after either path.
 */
package com.live.stanger.video.call.random.video.apps;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

import java.util.Locale;

import unnamed.IntroPreferences;
import unnamed.SlideFragment;

public class Desi_Call_Random_WelcomeActivity extends AppIntro {
    public IntroPreferences introPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language chosen on the profile (stored by changeLanguage) holds for every later start.
        String language = getSharedPreferences("changeLanguage", MODE_PRIVATE).getString("language_key", null);
        // A null value keeps the device locale. The stored code is lowercased before the Locale is
        // built, so "EN" becomes "en".
        if (language != null) {
            Configuration config = getResources().getConfiguration();
            config.setLocale(new Locale(language.toLowerCase()));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // The locale is applied before super.onCreate, so views and strings loaded from here on
        // use the chosen language.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        introPrefs = new IntroPreferences(this);
        // The flag is a string compared with exactly "True"; any other stored value shows the
        // slides.
        if (introPrefs.getIntroDone().equals("True")) {
            startActivity(new Intent(Desi_Call_Random_WelcomeActivity.this, Desi_Call_Random_SplashActivity.class));
            finish();
        }
        addSlide(SlideFragment.newInstance(R.layout.live_call_random_advice_wc_layout1));
        addSlide(SlideFragment.newInstance(R.layout.live_call_random_advice_wc_layout2));
        setProgressIndicator();
        setColorDoneText(getResources().getColor(R.color.colorPrimary));
        setColorSkipButton(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // The flag is written before leaving, so the next launch takes the early route to the
        // splash in onCreate; onDonePressed does the same.
        introPrefs.setIntroDone("True");
        startActivity(new Intent(Desi_Call_Random_WelcomeActivity.this, Desi_Call_Random_SplashActivity.class));
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        introPrefs.setIntroDone("True");
        startActivity(new Intent(Desi_Call_Random_WelcomeActivity.this, Desi_Call_Random_SplashActivity.class));
        finish();
    }
}
