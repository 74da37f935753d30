/*
 * Shows and edits the signed-in user's profile. A live Firebase Realtime Database listener on
 * Users/<uid> fills the username, age, gender and picture views, and an anonymity switch writes
 * "true" or "false" under that user's "Anounymous" key. Changing the picture runs a warning dialog
 * whose checkbox must be ticked, then a gallery pick, a square crop, an upload to Firebase Storage
 * and a write of the download URL into the user's "image" key; the two onActivityResult branches
 * handle these steps across two separate results, and the live listener then shows the new
 * picture. A language dialog records a language code, saves it in shared preferences, updates the
 * resource locale and restarts the app's launch activity. The listener added in onCreate is
 * removed in onDestroy through the stored userListener instance.
 */
package com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.kyleduo.switchbutton.SwitchButton;
import com.live.stanger.video.call.random.video.apps.Desi_Call_Random_Utils.CustomTypefaceSpan;
import com.live.stanger.video.call.random.video.apps.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.DialogUtils;

public class Desi_Call_Random_ProfileActivity extends AppCompatActivity {
    /**
     * Request code that links the chooser started in openUploadWarning to the gallery branch of
     * onActivityResult.
     */
    private static final int GALLERY_PICK = 1;
    public StorageReference storageRef;
    /**
     * Hold the layouts most recently inflated for the upload-warning dialog (view) and the
     * language dialog (view1); each opening replaces them.
     */
    public View view,view1;


    /**
     * Kept in a field so the asynchronous upload and database callbacks can dismiss the same
     * dialog that onActivityResult showed.
     */
    public ProgressDialog progressDialog;

    public DatabaseReference usersRef;
    public FirebaseAuth auth;
    /**
     * Taken from FirebaseAuth in onCreate and used both as the key of the user's entry under
     * "Users" and as the file name of the uploaded picture.
     */
    public String userId;

    public Button languageButton;
    public TextView usernameText, ageText, genderText;
    public ImageView changeImageButton;
    public CircleImageView profileImage;
    public SwitchButton anonymousSwitch;
    public LinearLayout englishLayout, arabicLayout, frenchLayout, germanLayout, turkishLayout, portugueseLayout, spanishLayout, hindiLayout, turkiLayout;
    public SpannableStringBuilder title;
    // language code picked in the language dialog, kept between dialog openings
    public String selectedLanguage = "";
    /**
     * Stored so onDestroy can pass the same instance to removeEventListener; a new listener object
     * would not detach the one registered in onCreate.
     */
    public ValueEventListener userListener;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First step after the chooser: the picked image's Uri is handed to the cropper with a 1:1
        // aspect ratio, so the stored profile picture is always a square crop.
        if (requestCode == GALLERY_PICK && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            CropImage.ActivityBuilder builder = CropImage.activity(imageUri);
            builder.setAspectRatio(1, 1);
            builder.start(this);

        }
        // The crop screen's result arrives with its own request code. It is checked separately
        // from the gallery branch, so one onActivityResult call can start the crop and a later one
        // handles its output.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // The crop result is read before resultCode is checked, because both the success
            // branch (its Uri) and the error branch (its error) need it.
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                // The dialog cannot be dismissed by touching outside it. It is closed when the
                // upload or the database write fails, or after both have succeeded.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.image_upload));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                Uri resultUri = result.getUri();

                // Wraps the cropped image's local path; that same file is what putFile uploads
                // further down.
                File actualImage = new File(resultUri.getPath());
                // compressed bitmap of the cropped image
                Compressor compressor = new Compressor(this);
                // The bitmap is scaled to fit within 160 by 160 pixels at quality 75, and then
                // written into baos as a JPEG at quality 100.
                compressor.setMaxWidth(160);
                compressor.setMaxHeight(160);
                compressor.setQuality(75);
                Bitmap compressedImageBitmap;
                try {
                    compressedImageBitmap = compressor.compressToBitmap(actualImage);
                } catch (IOException e) {
                    // A failing compression is rethrown unchecked, so the upload below does not
                    // start for that image.
                    throw new RuntimeException(e);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                compressedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.toByteArray();


                // The object path is profile_image/<userId>.jpg, so each new upload by the same
                // user goes to the same name and replaces the earlier file.
                final StorageReference imageRef = storageRef.child("profile_image").child(userId + ".jpg");
                // continueWithTask chains the download-URL request onto the upload; throwing the
                // upload's exception in then() makes the chained task fail, so a failed upload
                // also ends in the else branch of onComplete below.
                imageRef.putFile(Uri.fromFile(new File(actualImage.getAbsolutePath()))).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                        if (!task.isSuccessful()) {

                            throw task.getException();
                        }
                        // Continue with the task to get the download URL
                        return imageRef.getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(Task<Uri> task) {
                        // Success here means both the upload and getDownloadUrl succeeded; the URL
                        // string is then saved in the user's database entry.
                        if (task.isSuccessful()) {
                            Uri downloadUrl = task.getResult();
                            if (downloadUrl != null) {
                                String imageUrl = downloadUrl.toString();
                                Map<String, Object> userMap = new HashMap<>();
                                userMap.put("image", imageUrl);
                                // updateChildren changes only the "image" key and leaves username,
                                // age and the other fields of the entry as they are.
                                usersRef.child(userId).updateChildren(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task1) {
                                        if (task1.isSuccessful()) {
                                            // The dialog is dismissed on both outcomes of the
                                            // database write, so it closes whether or not the URL
                                            // was saved.
                                            Toast.makeText(Desi_Call_Random_ProfileActivity.this, R.string.success_upload_image, Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                        } else {
                                            Toast.makeText(Desi_Call_Random_ProfileActivity.this, task1.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Reached when either the upload or the download-URL request failed;
                            // the exception message is shown to the user.
                            Toast.makeText(Desi_Call_Random_ProfileActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged; a cancelled crop reaches neither branch and nothing
                // is uploaded.
                Log.d("BNPE_ProfileActivity", "onActivityResult: " + result.getError());
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random__activity_profile);
        storageRef = FirebaseStorage.getInstance().getReference();

        // The font is loaded from the app's assets and applied as a span over the whole title
        // text, from 0 to its length, before it is set on the action bar.
        Typeface myCustomFont = Typeface.createFromAsset(this.getAssets(), "fonts/Ubuntu-Medium.ttf");
        title = new SpannableStringBuilder(getString(R.string.profiefl));
        title.setSpan(new CustomTypefaceSpan("Ubuntu-Medium", myCustomFont), 0, title.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(title);

        usernameText = findViewById(R.id.tvUsernameSetting);
        ageText = findViewById(R.id.tvAge);
        genderText = findViewById(R.id.tvGenderProfile);
        changeImageButton = findViewById(R.id.btnChangeImage);
        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();
        userId = auth.getUid();
        // Every read and write on this screen goes through the "Users" node, one child per user
        // id.
        usersRef = FirebaseDatabase.getInstance().getReference().child("Users");
        anonymousSwitch = findViewById(R.id.swtAnuonomosly);
        profileImage = findViewById(R.id.imgvSetting);
        languageButton = findViewById(R.id.btnLanguageChange);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        showLanguageDialog();
            }
        });


        anonymousSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reads the switch's state rather than the isChecked argument; both carry the new
                // checked state.
                if (anonymousSwitch.isChecked()) {
                    // The flag is stored as the string "true" or "false", not a boolean, and the
                    // data listener compares against these exact strings.
                    usersRef.child(userId).child("Anounymous").setValue("true");
                    usernameText.setText("Anonymously");

                } else {

                    usersRef.child(userId).child("Anounymous").setValue("false");
                    // When anonymity is turned off, the entry is read once to restore the real
                    // username in place of "Anonymously", and the user's own picture.
                    usersRef.child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange( DataSnapshot dataSnapshot) {
                            // String.valueOf turns a missing child into the text "null" instead of
                            // throwing, so the view always gets a string.
                            String mUsername = String.valueOf(dataSnapshot.child("username").getValue());
                            final String mImage = String.valueOf(dataSnapshot.child("image").getValue());
                            usernameText.setText(mUsername);
                            // "default" marks a user without an uploaded picture; only other
                            // values are passed to Picasso as an image URL.
                            if (!mImage.equals("default")) {
                                Picasso.get().load(mImage).into(profileImage);

                            }
                        }

                        @Override
                        public void onCancelled( DatabaseError databaseError) {

                        }
                    });


                }
            }
        });

        // This listener stays attached until onDestroy, so every later change to the user's
        // entry, including writes made on this screen, runs the block again.
        usersRef.child(userId).addValueEventListener(userListener = new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                // Runs once with the current entry and again after each change to it; each run
                // rewrites all fields from the snapshot.
                String mUsername = String.valueOf(dataSnapshot.child("username").getValue());
                usernameText.setText(mUsername);
                String mAge = String.valueOf(dataSnapshot.child("age").getValue());
                ageText.setText(mAge);
                String mGender = String.valueOf(dataSnapshot.child("sex").getValue());
                final String mImage = String.valueOf(dataSnapshot.child("image").getValue());
                String.valueOf(dataSnapshot.child("purchase").getValue());
                genderText.setText(mGender);
                //image asynch request
                if (!mImage.equals("default")) {
                    RequestCreator imageRequest = Picasso.get().load(mImage);
                    // The first attempt reads only Picasso's cache, which avoids a download when
                    // the picture is already stored locally.
                    imageRequest.networkPolicy(NetworkPolicy.OFFLINE);
                    imageRequest.placeholder(R.drawable.portrait_placeholder);
                    imageRequest.into(profileImage, new Callback() {
                        @Override
                        public void onError(Exception e) {
                            RequestCreator imageRequest = Picasso.get().load(mImage);
                            imageRequest.placeholder(R.drawable.portrait_placeholder);
                            imageRequest.into(profileImage);
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });

                }

                // hasChild is checked first so getValue() is only called when the key exists; with
                // no "Anounymous" key neither branch runs and the switch keeps its state.
                if (dataSnapshot.hasChild("Anounymous") && dataSnapshot.child("Anounymous").getValue().toString().equals("true")) {
                    anonymousSwitch.setChecked(true);
                    // When the user is anonymous this replaces the username set a few lines above.
                    usernameText.setText("Anonymously");
                    if (!mImage.equals("default")) {
                        // This load into profileImage comes after the URL request above, so the
                        // placeholder takes over the view in place of the user's photo while
                        // anonymous.
                        Picasso.get().load(R.drawable.portrait_placeholder).into(profileImage);

                    }
                } else if (dataSnapshot.hasChild("Anounymous") && dataSnapshot.child("Anounymous").getValue().toString().equals("false")) {
                    anonymousSwitch.setChecked(false);
                    // Rereads the username so the real name is shown again when the flag is
                    // "false".
                    final String mUsername2 = String.valueOf(dataSnapshot.child("username").getValue());
                    usernameText.setText(mUsername2);
                }

            }

            @Override
            public void onCancelled( DatabaseError databaseError) {

            }
        });
        changeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUploadWarning();


            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the live listener so its callbacks stop once the activity is gone; the path and
        // the listener instance must match those used in onCreate.
        usersRef.child(userId).removeEventListener(userListener);
    }

    /**
     * change the language of apps
     *
     * @param language abbrevation of language
     */

    public final void changeLanguage(String language) {

        // The code is saved under "language_key" in the "changeLanguage" preferences so it can be
        // reapplied at a later start.
        SharedPreferences.Editor editor = getSharedPreferences("changeLanguage", MODE_PRIVATE).edit();
        editor.putString("language_key", language);
        editor.apply();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Locale.setLocale needs API 17 (JELLY_BEAN_MR1); older versions set the locale field
        // directly. In both cases the code is lower-cased first, e.g. "EN" becomes "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(language.toLowerCase()));
        } else {
            config.locale = new Locale(language.toLowerCase());
        }
        // Pushes the changed locale into this Resources object, so strings loaded after this point
        // come from the new language.
        resources.updateConfiguration(config, dm);
        // The app's launch activity is started with CLEAR_TOP and NEW_TASK so the screens are
        // recreated and load their text in the new language.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

    }

    public final void showLanguageDialog() {
        // The dialog layout is inflated anew each time, so all the row views and labels below
        // belong to this opening only.
        view1= getLayoutInflater().inflate(R.layout.live_call_random__dialog_change_language, null);
        englishLayout=view1.findViewById(R.id.lyenglish);
        arabicLayout=view1.findViewById(R.id.lyArabic);
        frenchLayout=view1.findViewById(R.id.lyFrench);
        germanLayout=view1.findViewById(R.id.lyGerman);
        turkishLayout=view1.findViewById(R.id.lyTurkish);
        portugueseLayout=view1.findViewById(R.id.lyPortuguese);
        spanishLayout=view1.findViewById(R.id.lySpanish);
        hindiLayout=view1.findViewById(R.id.lyhindi);
        turkiLayout=view1.findViewById(R.id.lyturki);

        Button saveLanguage=view1.findViewById(R.id.btnSavelanguage);
        Button cancelLanguage =view1.findViewById(R.id.btnCancelDialogLang);
        // Shows the name of the row tapped last, so the user sees the current choice before
        // pressing Save.
        TextView selectedTextlang =view1.findViewById(R.id.tvselectedlang);


        final AlertDialog dialog=DialogUtils.createDialogBuilder(view1, this).create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        // Cancel closes the dialog but leaves selectedLanguage as it is, so the last choice is
        // still set the next time the dialog opens.
        cancelLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        turkiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's listener only records a code and updates the label; nothing is saved
                // or applied until Save is pressed.
                selectedLanguage="tr";
                selectedTextlang.setText(R.string.turkish);
            }
        });

        hindiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="hi";
                selectedTextlang.setText(R.string.hindi);
            }
        });

        englishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="en";
                selectedTextlang.setText(R.string.english);
            }
        });
        arabicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="ar";
                selectedTextlang.setText(R.string.arabic);
            }
        });
        frenchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="fr";
                selectedTextlang.setText(R.string.french);
            }
        });
        germanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="de";
                selectedTextlang.setText(R.string.german);
            }
        });
       portugueseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="pt";
                selectedTextlang.setText(R.string.portuguese);
            }
        });
       turkishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="ru";
                selectedTextlang.setText(R.string.russian);
            }
        });
        spanishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage="es";
                selectedTextlang.setText(R.string.spanish);
            }
        });
        // After a choice the dialog is not dismissed here; changeLanguage starts the launch
        // activity, which brings the user to a new screen.
        saveLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a choice the current language stays, and Save only closes the dialog.
                if (selectedLanguage.isEmpty()) {
                    dialog.dismiss();
                    return;
                }
                Toast.makeText(Desi_Call_Random_ProfileActivity.this, getString(R.string.change_lang_sucs), Toast.LENGTH_SHORT).show();
                changeLanguage(selectedLanguage);
            }
        });

    }


    /**
     * The warning dialog is the only way into the picture-change flow on this screen: the gallery
     * opens only when its checkbox is ticked.
     */
    public final void openUploadWarning() {


        view= getLayoutInflater().inflate(R.layout.live_call_random__dialog_warning_uploadimage, null);
        CheckBox checkbox= view.findViewById(R.id.cbCheckImageUpload);
        Button uploadButton=view.findViewById(R.id.btnUpload);


        final AlertDialog dialog=DialogUtils.createDialogBuilder(view, this).create();
        dialog.setCancelable(true);
        dialog.show();

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked the dialog stays open and only a toast is shown, so the
                // user can tick it and press Upload again.
                if (checkbox.isChecked()) {
                    dialog.dismiss();
                    Intent galleryIntent = new Intent();
                    galleryIntent.setType("image/*");
                    galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_gallery)), GALLERY_PICK);
                } else {
                    Toast.makeText(Desi_Call_Random_ProfileActivity.this, getString(R.string.risk_deletaccount), Toast.LENGTH_SHORT).show();

                }
            }
        });






    }
}
