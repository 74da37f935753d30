/*
 * Plays a remote video from the URL in the launching Intent's "Random" extra in a full player
 * view, with a small live preview from the device camera in a corner container. onCreate builds
 * the bandwidth meter and data source factory before initializePlayer prepares the media. It then
 * opens camera 1, sizes the preview with resizePreviewContainer and wires the call-style buttons.
 * The player listener hides the progress view and sets playbackStarted on STATE_READY, and a
 * four-second timer reads that flag to decide whether to offer to leave. The camera is released in
 * onPause and reopened in onResume, with frontCamera recording which way it faces; reporting,
 * disconnecting and reaching the end of the media all move on to Activity_TransitionAlt.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RandomVideo.utils.CameraSurfaceHolder;

public class Activity_ChatPlayer extends Activity {

    /**
     * Built in initializePlayer, then used by the listener, the speaker, block and disconnect
     * buttons, back press and onDestroy.
     */
    public SimpleExoPlayer exoPlayer;
    public String mediaUrl;
    public DefaultDataSourceFactory mediaDataSourceFactory;
    public BandwidthMeter bandwidthMeter;
    public PlayerView playerView;
    /**
     * Set true before initializePlayer, which hands it to the player so playback begins as soon as
     * the media is ready.
     */
    public boolean playWhenReady;
    public ImageView unvisibleButton, blockButton, visibleButton, disconnectButton, unmuteButton, speakerButton;
    /**
     * Boxed flags toggled by the mic and speaker buttons; both start false.
     */
    public Boolean micMuted = false, speakerMuted = false;
    public CameraSurfaceHolder cameraHolder;
    public Camera camera;
    public Context context;
    /**
     * True while the open camera faces front; findFrontCamera and findBackCamera set it, and
     * onResume reads it to pick which camera to reopen.
     */
    public boolean frontCamera = true;
    public LinearLayout previewContainer, progressLayout;
    /**
     * playbackStarted turns true the first time the player reaches STATE_READY; together with
     * connected it decides whether the four-second timeout dialog appears.
     */
    public boolean playbackStarted =false, connected;
    /**
     * Volume saved by the speaker button just before muting and restored on the next press.
     */
    public float savedVolume;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_call_random__activity_chatplayer);
        this.progressLayout = findViewById(R.id.main_progress);
        connected = false;
        this.context = this;

        // Must be read before initializePlayer, which parses this string into the media URI.
        this.mediaUrl = getIntent().getStringExtra("Random");

        // The bandwidth meter must exist before the data source factory, which is given the same
        // object cast to TransferListener.
        this.bandwidthMeter = new DefaultBandwidthMeter();
        this.mediaDataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) this.bandwidthMeter);

        this.playWhenReady = true;

        // Runs after the data source factory exists, because prepare builds the media source from
        // it.
        initializePlayer();

        // Opened before the preview holder is made, because CameraSurfaceHolder is constructed
        // with this camera; setDisplayOrientation(90) rotates the preview by 90 degrees.
        this.camera = Camera.open(1);
        this.camera.setDisplayOrientation(90);

        previewContainer = findViewById(R.id.cPreview);
        // The container is looked up first because resizePreviewContainer changes its layout
        // params.
        resizePreviewContainer();
        cameraHolder = new CameraSurfaceHolder(this.context, this.camera);
        previewContainer.addView(cameraHolder);

        ImageView swipe = findViewById(R.id.swipe);

        swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only one camera there is nothing to switch to, so the press is ignored.
                // Otherwise the current camera is freed before switchCamera opens the other one.
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    switchCamera();
                }
            }
        });

        this.camera.startPreview();

        try {
            // The progress view stays visible until the player listener hides it on STATE_READY.
            progressLayout.setVisibility(View.VISIBLE);
            Log.i("144", "pro");
        } catch (Exception e) {
            e.printStackTrace();
        }
        unmuteButton = findViewById(R.id.unmute);
        blockButton = findViewById(R.id.block);

        visibleButton = findViewById(R.id.visible);
        unvisibleButton = findViewById(R.id.unvisible);
        disconnectButton = findViewById(R.id.disconect);
        speakerButton = findViewById(R.id.speaker);

        visibleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The self-view is hidden by removing the holder from the container rather than by
                // changing its visibility; unvisibleButton adds the same holder back.
                previewContainer.removeView(cameraHolder);
                // Only one of the two visibility buttons is shown at a time.
                unvisibleButton.setVisibility(View.VISIBLE);
                visibleButton.setVisibility(View.GONE);
            }
        });
        unvisibleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                previewContainer.addView(cameraHolder);
                visibleButton.setVisibility(View.VISIBLE);
                unvisibleButton.setVisibility(View.GONE);
            }
        });
        unmuteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Flips micMuted and swaps the icon to match the new state.
                if (micMuted) {
                    micMuted = false;
                    unmuteButton.setImageResource(R.drawable.micon);
                } else {
                    micMuted = true;
                    unmuteButton.setImageResource(R.drawable.micoff);
                }
            }
        });
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != exoPlayer) {
                    // Stopping first keeps the remote video from playing behind the dialog. Both
                    // answers then release the player, finish this screen and open
                    // Activity_TransitionAlt; only Yes shows the feedback toast.
                    exoPlayer.stop();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ChatPlayer.this);
                builder.setIcon(R.drawable.report_ckl);
                builder.setTitle("Report");
                builder.setMessage("Report this user?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(Activity_ChatPlayer.this.getApplicationContext(), "Feedback Submitted", Toast.LENGTH_LONG).show();
                        if (null != exoPlayer) {
                            exoPlayer.release();
                        }
                        finish();
                        Intent intent = new Intent(Activity_ChatPlayer.this, Activity_TransitionAlt.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != exoPlayer) {
                            exoPlayer.release();
                        }

                        Activity_ChatPlayer.this.finish();
                        Intent intent = new Intent(Activity_ChatPlayer.this, Activity_TransitionAlt.class);
                        startActivity(intent);
                    }
                });
                builder.show();
            }

        });


        disconnectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The player is stopped and released before leaving; finish is called only when
                // the player exists, while Activity_TransitionAlt is started in either case.
                if (null != exoPlayer) {
                    exoPlayer.stop();
                    exoPlayer.release();
                    finish();
                }
                Intent intent = new Intent(Activity_ChatPlayer.this, Activity_TransitionAlt.class);
                startActivity(intent);
            }
        });
        speakerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // For example, at volume 1.0 a first press stores 1.0 and sets 0.0, and the second
                // press puts 1.0 back.
                if (speakerMuted) {
                    speakerMuted = false;
                    exoPlayer.setVolume(savedVolume);
                    speakerButton.setImageResource(R.drawable.speaker);
                } else {
                    // The current volume is kept before setVolume(0.0f) silences output, so the
                    // next press can restore it.
                    savedVolume = exoPlayer.getVolume();
                    speakerMuted = true;
                    exoPlayer.setVolume(0.0f);
                    speakerButton.setImageResource(R.drawable.silent);
                }
            }
        });




        // Offers to give up if playback has not started after four seconds
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // The prompt shows only while the screen is not finishing, playback has not
                // reached STATE_READY and connected is still false, as onCreate set it; pressing
                // OK closes this screen.
                if (!Activity_ChatPlayer.this.isFinishing() && !Activity_ChatPlayer.this.playbackStarted && !connected) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ChatPlayer.this);
                    builder.setMessage("Error connecting to user. Try again?");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Activity_ChatPlayer.this.finish();
                        }
                    });
                    builder.show();
                }
            }
        }, 4000);


    }

    /**
     * Finds the player view, builds a SimpleExoPlayer with a DefaultTrackSelector, attaches it to
     * the view and registers a listener. It then prepares a progressive media source for mediaUrl
     * through mediaDataSourceFactory and DefaultExtractorsFactory, so both fields must already be
     * set.
     */
    public final void initializePlayer() {
        this.playerView = findViewById(R.id.video_view);
        this.playerView.requestFocus();
        this.exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
        this.playerView.setPlayer(this.exoPlayer);
        this.exoPlayer.setPlayWhenReady(this.playWhenReady);
        // Only onPlayerStateChanged acts; every other callback here is empty.
        this.exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Logs the numeric playback state on each change.
                Log.i("1212", String.valueOf(playbackState));
                // When the media ends, Activity_TransitionAlt starts and this screen stops and
                // finishes. On STATE_READY the listener sets the flag the timeout reads and hides
                // the progress view.
                if (playbackState == Player.STATE_ENDED) {
                    Intent intent = new Intent(Activity_ChatPlayer.this, Activity_TransitionAlt.class);
                    startActivity(intent);
                    exoPlayer.stop();
                    finish();
                } else if (playbackState == Player.STATE_READY) {
                    playbackStarted = true;
                    progressLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }
        });
        this.exoPlayer.prepare(new ProgressiveMediaSource.Factory(this.mediaDataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(this.mediaUrl))));

    }

    // Sizes the camera preview to 30% of the screen width with a 2:3 aspect ratio
    public final void resizePreviewContainer() {
        // Example: on a screen 1080 pixels wide the width is 324 and the height 162 × 3 = 486.
        // Halving first uses integer division, so an odd width such as 327 gives 163 × 3 = 489
        // rather than 490.5.
        ViewGroup.LayoutParams layoutParams = this.previewContainer.getLayoutParams();
        double screenWidth = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = (int) (0.3d * screenWidth);
        layoutParams.height = (layoutParams.width / 2) * 3;
        this.previewContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause releases the camera and sets it to null. This reopens the camera that was in use
        // (id 1 for the front one, as in onCreate) and reattaches it to the existing holder.
        if (camera == null) {
            this.camera = Camera.open(this.frontCamera ? 1 : findBackCamera());
            this.camera.setDisplayOrientation(90);
            this.cameraHolder.restartPreview(this.camera);
            Log.d("nu", "null");
        } else {
            // Reached on the first resume after onCreate, which has already opened the camera.
            Log.d("nu", "no null");
        }
    }

    /**
     * Returns the index of the first front-facing camera, or -1 if none. It also marks
     * the current camera as front.
     */
    public final int findFrontCamera() {
        int cameraId = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        while (cameraId < numberOfCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.frontCamera = true;
                return cameraId;
            }
            cameraId++;
        }
        return -1;
    }

    /**
     * Returns the index of the first back-facing camera, or -1 if none. It also marks
     * the current camera as back.
     */
    public final int findBackCamera() {
        // With id 0 facing back, the loop returns 0 at once. If no camera faces back it returns -1
        // and leaves frontCamera unchanged.
        int cameraId = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        while (cameraId < numberOfCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                this.frontCamera = false;
                return cameraId;
            }
            cameraId++;
        }
        return -1;
    }

    public void releaseCamera() {
        // The null check lets this run when no camera is open, for example a second call after
        // onPause. Clearing the field is what onResume tests to know it must reopen a camera.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }

    // Opens the camera facing the other way from the current one
    public void switchCamera() {
        // If no camera of the wanted facing is found, the index is -1, nothing is opened and
        // camera stays null after the release that preceded this call.
        if (this.frontCamera) {
            int cameraId = findBackCamera();
            if (cameraId >= 0) {
                this.camera = Camera.open(cameraId);
                this.camera.setDisplayOrientation(90);
                this.cameraHolder.restartPreview(this.camera);
            }
        } else {
            int cameraId = findFrontCamera();
            if (cameraId >= 0) {
                this.camera = Camera.open(cameraId);
                this.camera.setDisplayOrientation(90);
                this.cameraHolder.restartPreview(this.camera);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is freed whenever the screen leaves the foreground, and onResume reopens it.
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every way out of the screen ends here, so the player is released once it is gone.
        exoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Playback is stopped as the screen closes.
        exoPlayer.stop();
        finish();
    }
}
