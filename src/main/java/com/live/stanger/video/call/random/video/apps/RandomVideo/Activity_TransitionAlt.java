/*
 * Runs the same connecting flow as the other transition screen, with its own layout and
 * interstitial ids. loadVideos marks the screen as searching and fills videoList from the JSON
 * array at vid_url. A 5-second countdown then sets callStage to 1 after a further second, if
 * isSearching holds and isConnected was false. Clicks on the cancel button go through an AdManager
 * interstitial first. Its callback then either returns to Activity_Room or, in stage 1, starts
 * Activity_ChatPlayer with a random entry's image string.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.live.stanger.video.call.random.video.apps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.VideoItem;

public class Activity_TransitionAlt extends Activity {
    public final static String TAG = Activity_TransitionAlt.class.getSimpleName();

    /**
     * Array length from the last reply, counted before parsing, so it includes entries that were
     * skipped.
     */
    public int videoCount;
    public TextView cancelButton;
    /**
     * True from loadVideos until a back path; onFinish arms the call button only while it holds.
     */
    public Boolean isSearching;
    public ArrayList<String> videoUrls;
    /**
     * Guard that limits the arming to one time; set in onFinish, cleared on back and when a call
     * starts.
     */
    public Boolean isConnected;
    public TextView timerText;
    public Boolean timerFinished;
    /**
     * Filled by the response listener and read by startRandomCall.
     */
    public List<VideoItem> videoList;
    public ImageView centerImage;
    public TextView statusText;
    // 0 while searching, 1 once the call can be started
    public int callStage = 0;

    /**
     * Here callStage is left to its field initializer, which already sets 0 before the constructor
     * body runs.
     */
    public Activity_TransitionAlt() {
        isSearching = false;
        isConnected = false;
        videoUrls = new ArrayList<>();
        videoList = new ArrayList<>();
    }

    /**
     * Requests only the missing permissions under code 4 and returns false at once; true means
     * both were already granted.
     */
    public final boolean checkPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }

        return true;
    }

    /**
     * The fetch runs asynchronously, so when the countdown ends the list may be partly filled or
     * empty.
     */
    public final void loadVideos() {
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());

        videoUrls.clear();
        isSearching = true;

        JsonArrayRequest videoRequest = new JsonArrayRequest(getString(R.string.vid_url),
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray result) {

                        videoCount = result.length();

                        // A bad entry is logged and skipped rather than failing the loop; 5
                        // entries with 2 lacking "image" leave 3 items and a count of 5.
                        for (int i = 0; i < result.length(); i++) {
                            try {

                                JSONObject videoObject = result.getJSONObject(i);
                                VideoItem video = new VideoItem();
                                video.setImage(videoObject.getString("image"));
                                videoList.add(video);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A whole-request failure offers only a way back to Activity_Room, finishing this
                // screen.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                AlertDialog.Builder alertbox = new AlertDialog.Builder(Activity_TransitionAlt.this);

                alertbox.setMessage("Error in fetching users from server. Please try other rooms");
                alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startActivity(new Intent(Activity_TransitionAlt.this, Activity_Room.class));
                        finish();
                    }
                });
                alertbox.show();
            }
        });

        requestQueue.add(videoRequest);
    }

    /**
     * Requires the layout to be set first, since ticks write to timerText.
     */
    public final void initTimerView() {

        timerText = findViewById(R.id.timer_txt);
    }

    /**
     * Uniform pick over 0 to size-1; for example, 4 items give one of 0 to 3. With an empty list
     * the user gets the error dialog instead of a call.
     */
    public void startRandomCall() {
        if (videoList.size() > 0) {
            int randomIndex = new Random().nextInt(this.videoList.size());
            this.isConnected = false;
            String videoUrl = this.videoList.get(randomIndex).getImage();
            Intent intent = new Intent(this, Activity_ChatPlayer.class);
            intent.putExtra("Random", videoUrl);
            startActivity(intent);
            finish();
        } else {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

            alertbox.setMessage("Error in fetching users from server. Please try other rooms");
            alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    startActivity(new Intent(Activity_TransitionAlt.this, Activity_Room.class));
                    finish();
                }
            });
            alertbox.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 makes this screen return RESULT_OK to its caller; all codes still reach
        // super first.
        if (requestCode == 100) {
            setResult(Activity.RESULT_OK, new Intent());
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; clearing isSearching keeps a pending countdown finish from
        // arming the button.
        super.onBackPressed();
        this.isSearching = false;
        this.isConnected = false;
        startActivity(new Intent(this, Activity_Room.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, which must contain every view id looked up below.
        setContentView(R.layout.live_call_random__activity_transitionalt);
        cancelButton = findViewById(R.id.btncancel);
        this.centerImage = findViewById(R.id.centerImage);
        this.statusText = findViewById(R.id.text);
        Glide.with(this).load(R.raw.connecting).into(this.centerImage);

        // The return value is ignored; the flow carries on while the permission dialog is shown.
        checkPermissions();
        initTimerView();

        ImageView backButton = findViewById(R.id.imageView3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConnected = false;
                timerFinished = false;
                isSearching = false;
                onBackPressed();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What the button does is decided in the ad callback from callStage at that time,
                // not at click time.
                AdManager.getInstance().showInterstitialEvery(Activity_TransitionAlt.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onFinished() {
                        if (callStage == 0) {
                            onBackPressed();
                        } else {
                            startRandomCall();
                        }
                    }
                }, AdManager.innerClickCount);
            }
        });

        loadVideos();

        // 5000 ms total with 1000 ms ticks; 2600 ms left is shown as "2".
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                timerFinished = false;
                timerText.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                timerFinished = true;
                timerText.setText("00:" + "00");
                // Arms the button only while searching and only once. The switch ignores whether
                // the fetch has finished.
                if (!isConnected && isSearching) {
                    isConnected = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Switches the button's callback path to startRandomCall and hides the
                            // animation.
                            callStage = 1;
                            cancelButton.setText("Start Video Call");
                            cancelButton.setBackgroundResource(R.drawable.blue);
                            centerImage.setVisibility(View.GONE);
                            statusText.setText("Video Call Connected Click to Start Video Call");
                        }
                    }, 1000);
                }
            }
        }.start();

        // This screen uses interstitial set 5, unlike set 4 on the other transition screen.
        AdManager.getInstance().initAds(this,AdManager.admobInterstitial5Id,AdManager.facebookInterstitial5Id);
        AdManager.getInstance().loadNative(this,findViewById(R.id.native_adplaceholder),AdManager.admobNative1Id,AdManager.facebookNative1Id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions default to granted, so only those in this request can turn the check
        // false.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        // Initialize the map with both permissions
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // Fill with actual results from user
        if (requestCode == 4) {
            if (grantResults.length > 0) {
                // Each returned grant overwrites the default for its permission.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else {
                    // Only when both permissions are still denied is the user told to enable them
                    // in settings.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Permission Denied
                        Toast.makeText(this, "Go to settings and enable permissions",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
