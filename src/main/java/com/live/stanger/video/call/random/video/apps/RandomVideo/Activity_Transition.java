/*
 * Shows a connecting screen, fetches a JSON list of video entries from the vid_url resource, and
 * after a 5-second countdown turns the cancel button into a start-call button. loadVideos sets
 * isSearching and fills videoList in the background. The countdown's onFinish checks isSearching
 * and isConnected, then arms the button after one more second by setting callStage to 1. A click
 * on the button first goes through an AdManager interstitial. Its callback then leaves for
 * Activity_Room while callStage is 0, or calls startRandomCall, which opens Activity_ChatPlayer
 * with one random entry's image string.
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

public class Activity_Transition extends Activity {
    public final static String TAG = Activity_Transition.class.getSimpleName();

    /**
     * Length of the last array the server returned, taken before parsing, so it also counts
     * entries that failed to parse.
     */
    public int videoCount;
    public TextView cancelButton;
    /**
     * Set true by loadVideos and cleared by both back paths; onFinish arms the call button only
     * while it is true.
     */
    public Boolean isSearching;
    public ArrayList<String> videoUrls;
    /**
     * Guard that lets the countdown arm the button at most once; onFinish sets it true, and it is
     * reset on back and when a call starts.
     */
    public Boolean isConnected;
    public TextView timerText;
    public Boolean timerFinished;
    /**
     * One VideoItem per array entry that had a readable "image" string; startRandomCall draws from
     * it.
     */
    public List<VideoItem> videoList;
    public ImageView centerImage;
    public TextView statusText;
    // 0 while searching, 1 once the call can be started
    public int callStage = 0;

    /**
     * The boxed flags start false so that onFinish can unbox them in its condition even if nothing
     * else has written them.
     */
    public Activity_Transition() {
        isSearching = false;
        isConnected = false;
        videoUrls = new ArrayList<>();
        videoList = new ArrayList<>();
        callStage = 0;
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it requests the
     * missing ones under request code 4, which onRequestPermissionsResult matches, and returns
     * false at once without waiting; onCreate ignores the return value.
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
     * Queues one GET for the JSON array on a new request queue. The listener runs later, so
     * videoList can still be empty when the countdown finishes.
     */
    public final void loadVideos() {
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());

        videoUrls.clear();
        // Set before any reply arrives, so the countdown can arm the call button whether the fetch
        // succeeds or not.
        isSearching = true;

        JsonArrayRequest videoRequest = new JsonArrayRequest(getString(R.string.vid_url),
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray result) {

                        videoCount = result.length();

                        // Each entry is parsed on its own: one without an "image" string throws,
                        // is logged and skipped, and the loop goes on. For example, 3 entries with
                        // one bad entry leave 2 items in videoList while videoCount is 3.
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
                // A failure of the whole request shows a dialog whose OK opens Activity_Room and
                // finishes this screen.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                AlertDialog.Builder alertbox = new AlertDialog.Builder(Activity_Transition.this);

                alertbox.setMessage("Error in fetching users from server. Please try other rooms");
                alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startActivity(new Intent(Activity_Transition.this, Activity_Room.class));
                        finish();
                    }
                });
                alertbox.show();
            }
        });

        requestQueue.add(videoRequest);
    }

    /**
     * Must run after setContentView, because every countdown tick writes into timerText.
     */
    public final void initTimerView() {

        timerText = findViewById(R.id.timer_txt);
    }

    /**
     * With at least one item, it draws an index from 0 to size-1 (3 items give 0, 1 or 2) and
     * passes that item's image string as the "Random" extra. It then finishes so back does not
     * return here. With no items it shows the same dialog as a failed fetch.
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
                    startActivity(new Intent(Activity_Transition.this, Activity_Room.class));
                    finish();
                }
            });
            alertbox.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 is handled: this screen then reports RESULT_OK with an empty
        // Intent to its own caller.
        if (requestCode == 100) {
            setResult(Activity.RESULT_OK, new Intent());
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. The flags are cleared so a later onFinish will not arm the
        // button, and Activity_Room is started explicitly.
        super.onBackPressed();
        this.isSearching = false;
        this.isConnected = false;
        startActivity(new Intent(this, Activity_Room.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random__activity_transition);
        cancelButton = findViewById(R.id.btncancel);
        this.centerImage = findViewById(R.id.centerImage);
        this.statusText = findViewById(R.id.text);
        // The connecting animation from a raw resource plays in the center image until the stage-1
        // switch hides it.
        Glide.with(this).load(R.raw.connecting).into(this.centerImage);

        // The permission result is not awaited; the fetch and the countdown start regardless.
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
                // The click acts only when the ad callback's onFinished runs, so callStage is read
                // at that moment: 0 leaves as back does, 1 starts the call.
                AdManager.getInstance().showInterstitialEvery(Activity_Transition.this, new AdManager.AdCloseCallback() {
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

        // A 5000 ms countdown with 1000 ms ticks; each tick shows whole seconds by integer
        // division, so 4200 ms left shows "4".
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                timerFinished = false;
                timerText.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                timerFinished = true;
                timerText.setText("00:" + "00");
                // isConnected is set before posting, so a second finish cannot post again. The
                // switch does not wait for the fetch; an empty videoList is caught later in
                // startRandomCall.
                if (!isConnected && isSearching) {
                    isConnected = true;

                    // The Handler binds to the looper of the thread running onFinish, which is the
                    // main thread that created the timer in onCreate.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // From here on, the cancel button's callback calls startRandomCall
                            // instead of going back.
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

        // This screen uses interstitial set 4; the native ad fills the placeholder view.
        AdManager.getInstance().initAds(this,AdManager.admobInterstitial4Id,AdManager.facebookInterstitial4Id);
        AdManager.getInstance().loadNative(this,findViewById(R.id.native_adplaceholder),AdManager.admobNative1Id,AdManager.facebookNative1Id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The map starts with both permissions granted, so one left out of this request counts as
        // granted. For example, if only CAMERA was asked for and denied, the map holds CAMERA
        // denied and storage granted.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        // Initialize the map with both permissions
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // Fill with actual results from user
        if (requestCode == 4) {
            // Empty results, as from an interrupted request, are ignored.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else {
                    // The toast appears only when both permissions are still denied; with one
                    // denied nothing is shown.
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
