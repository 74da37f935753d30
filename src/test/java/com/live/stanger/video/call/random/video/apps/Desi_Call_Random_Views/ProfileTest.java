/*
 * Exercises the profile activity in four areas. It checks the displayed entry and the anonymity
 * switch stored under Users/user1. It checks the language dialog, which saves a preference and
 * relaunches the app. It checks the image flow, which runs from a warning dialog through the
 * gallery chooser and the cropper into a file-backed storage folder named by the firebase.storage
 * system property. profile builds and idles the activity, and tap waits through a second of looper
 * time so that animations and database answers complete before the checks.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import static com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views.ChatTextTest.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Utils.CustomTypefaceSpan;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_WelcomeActivity;
import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RobolectricBase;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Profile: the user's entry, anonymity, the language and the profile image. */
public class ProfileTest extends RobolectricBase {

    public static Desi_Call_Random_ProfileActivity profile() {
        Desi_Call_Random_ProfileActivity profile = Robolectric.buildActivity(Desi_Call_Random_ProfileActivity.class).setup().get();
        // Idling lets the user's entry arrive before fields are read.
        idle();
        return profile;
    }

    /** Taps the view and lets its animation and the database's answer run. */
    public static void tap(View view) {
        view.performClick();
        // idleFor moves the paused looper clock ahead one second, running delayed tasks that a
        // plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheUserAndSwitchesAnonymity() {
        Desi_Call_Random_ProfileActivity profile = profile();
        CharSequence title = profile.getSupportActionBar().getTitle();
        assertEquals("Profile", title.toString());
        // The title is a Spanned carrying a CustomTypefaceSpan, whose family is checked.
        assertEquals("Ubuntu-Medium", ((Spanned) title).getSpans(0, title.length(), CustomTypefaceSpan.class)[0].getFamily());
        assertEquals("Local User 25 Male", profile.usernameText.getText() + " " + profile.ageText.getText() + " " + profile.genderText.getText());

        tap(profile.anonymousSwitch);
        // Anonymity is stored as the string "true" or "false", not a boolean, and the shown name
        // switches to and from "Anonymously".
        assertEquals("true", db("Users/user1/Anounymous"));
        assertEquals("Anonymously", profile.usernameText.getText().toString());
        tap(profile.anonymousSwitch);
        assertEquals("false", db("Users/user1/Anounymous"));
        assertEquals("Local User", profile.usernameText.getText().toString());
    }

    @Test
    public void theChosenLanguageIsStoredAppliedAndTheAppRelaunched() {
        Desi_Call_Random_ProfileActivity profile = profile();
        profile.languageButton.performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        languages.findViewById(R.id.lyFrench).performClick();
        // Picking a row only updates the dialog's label; nothing is saved until the save button.
        assertEquals("French", ((TextView) languages.findViewById(R.id.tvselectedlang)).getText().toString());

        languages.findViewById(R.id.btnSavelanguage).performClick();
        assertEquals("Language changed", ShadowToast.getTextOfLatestToast());
        // Saving stores "fr" under language_key in the changeLanguage preferences.
        assertEquals("fr", profile.getSharedPreferences("changeLanguage", 0).getString("language_key", null));
        // Saving also updates the running activity's configuration, so its strings now resolve in
        // French.
        assertEquals("fr", profile.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Profil", profile.getString(R.string.profiefl));
        Intent relaunch = assertOpened(profile, Desi_Call_Random_WelcomeActivity.class);
        // The welcome screen is started with clear-top and new-task flags so that the app starts
        // over.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, relaunch.getFlags());

        // A later start begins in the device's language; the launcher screen applies the stored one.
        RuntimeEnvironment.setQualifiers("en");
        // setQualifiers resets the app's resources to English, as on a fresh start.
        assertEquals("Random Video Call", app.getString(R.string.app_name));
        Activity welcome = Robolectric.buildActivity(Desi_Call_Random_WelcomeActivity.class).setup().get();
        // The welcome screen reads the stored "fr" and applies it, so its strings come back in
        // French.
        assertEquals("Appel vidéo aléatoire", welcome.getString(R.string.app_name));
    }

    @Test
    public void anImageIsPickedOnlyAfterTheTickThenCroppedStoredAndLinked() throws Exception {
        // Registering Picasso's provider lets Picasso set itself up with a context under
        // Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked image is 120 by 80 pixels.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage root comes from the property or falls back to target/firebase-storage;
        // deleting the file ensures that later reads see only this run's upload.
        File stored = new File(System.getProperty("firebase.storage", "target/firebase-storage"), "profile_image/user1.jpg").getAbsoluteFile();
        stored.delete();
        Desi_Call_Random_ProfileActivity profile = profile();
        profile.changeImageButton.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btnUpload).performClick();
        assertEquals(profile.getString(R.string.risk_deletaccount), ShadowToast.getTextOfLatestToast());
        // Without the risk checkbox ticked, upload shows a warning toast and starts nothing.
        assertNull(shadowOf(profile).getNextStartedActivity());

        warning.findViewById(R.id.cbCheckImageUpload).performClick();
        warning.findViewById(R.id.btnUpload).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        // The started intent is a chooser wrapping the gallery request in EXTRA_INTENT.
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", gallery.getAction() + " " + gallery.getType());
        // Returning the picked file's URI makes the profile start the cropper.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropping = shadowOf(profile).getNextStartedActivity();
        // The cropper is built from the exact intent the profile started, then its Crop button is
        // clicked and its result code and intent are passed back.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        ArrayList<View> button = new ArrayList<>();
        crop.getWindow().getDecorView().findViewsWithText(button, "Crop", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        shadowOf(profile).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        assertEquals(Uri.fromFile(stored).toString(), db("Users/user1/image"));
        assertEquals(profile.getString(R.string.success_upload_image), ShadowToast.getTextOfLatestToast());
        Bitmap square;
        try (FileInputStream in = new FileInputStream(stored)) {
            square = BitmapFactory.decodeStream(in);
        }
        // From a 120 by 80 source, the stored image is 80 by 80: a square on the shorter side.
        assertEquals("80x80", square.getWidth() + "x" + square.getHeight());
        // Picasso loads the new image on its own threads.
        for (int i = 0; i < 1000 && !(profile.profileImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) profile.profileImage.getDrawable()).getBitmap().getWidth() == 80); i++) {
            // This polls up to 1000 rounds, each through pass(20), and stops once the view shows
            // an 80-pixel-wide bitmap.
            pass(20);
        }
        assertEquals(80, ((BitmapDrawable) profile.profileImage.getDrawable()).getBitmap().getWidth());

        // Leaving anonymity brings the user's own picture back.
        tap(profile.anonymousSwitch);
        tap(profile.anonymousSwitch);
        // Half a second lets Picasso reload the picture after the switch is turned on and then off
        // again.
        pass(500);
        assertEquals(80, ((BitmapDrawable) profile.profileImage.getDrawable()).getBitmap().getWidth());

        // A failed upload closes the progress dialog and says why.
        String storage = System.getProperty("firebase.storage");
        // /dev/null is a device file and not a folder, so no storage folder can be made under it
        // and the upload must fail.
        System.setProperty("firebase.storage", "/dev/null/storage");
        try {
            // Replaying the crop result starts a fresh upload without cropping again.
            shadowOf(profile).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
            idle();
        } finally {
            // The property is restored even on failure so that later tests use the normal folder.
            if (storage == null) System.clearProperty("firebase.storage");
            else System.setProperty("firebase.storage", storage);
        }
        assertFalse(profile.progressDialog.isShowing());
        // The toast text carries the failing path, which the message shows on failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("/dev/null/storage"));
    }
}
