/*
 * Runs the two connecting screens and the call player under Robolectric against a local video-list
 * server, and checks which screen each one opens next. Each test that needs media calls serve to
 * start the server on the URL from R.string.vid_url, over a folder of files. It then builds a
 * screen and drives the main looper with idle or pass, so background fetch and playback threads
 * can answer, before asserting on views, dialogs and the started intent. The @Before hook leaves
 * exactly one camera, a front one at id 1, and the @After hook stops whatever server a test
 * started.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;
import com.live.stanger.video.call.random.video.apps.R;
import com.live.stanger.video.call.random.video.apps.RobolectricBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import videolist.VideoListServer;

/**
 * Connecting (Activity_Transition and its copy Activity_TransitionAlt) against the video list
 * stand-in, and the player with real ExoPlayer and Robolectric's cameras.
 */
public class CallTest extends RobolectricBase {
    /**
     * Expected prefix of every media URL passed to the player; the connecting test requires the
     * chosen URL to be this base plus the name of a file in the served folder.
     */
    public static final String LIST = "http://localhost:8765/videos";
    /**
     * Both connecting screens go through identical assertions in each loop, so any behaviour that
     * differs between them fails the test.
     */
    public static final List<Class<? extends Activity>> CONNECTING = Arrays.asList(Activity_Transition.class, Activity_TransitionAlt.class);
    public VideoListServer server;

    @Before
    public void cameras() {
        // Clearing first and then adding id 1 means every test starts with a single front camera,
        // so getLastOpenedCameraId() == 1 proves the player chose the front one.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        // Id 1 rather than 0 leaves id 0 free for the back camera that the button test adds, so
        // the two ids can be told apart after a switch.
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    public void serve(File folder) throws Exception {
        // An empty folder gives an empty list, which the error test relies on.
        server = VideoListServer.start(app.getString(R.string.vid_url), folder);
    }

    /** Runs the main looper (its clock still) while background threads answer; at most 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // The loop ends as soon as done holds; otherwise 1000 rounds of a 10 ms sleep give
        // background threads about 10 s before the assert below fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static AlertDialog dialog(String message) {
        // The cast requires the latest dialog to be an androidx AlertDialog; the returned dialog
        // lets the caller click one of its buttons.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    public static ActivityController<Activity_ChatPlayer> call(String url) {
        // The media URL travels in the "Random" extra, the same extra the connecting screen puts
        // on the intent it starts; setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(Activity_ChatPlayer.class, new Intent().putExtra("Random", url)).setup();
    }

    public static Activity_ChatPlayer player(String url) {
        // Returns only the activity; tests that must destroy it later use call to keep the
        // controller.
        return call(url).get();
    }

    @Test
    public void connectingCountsDownThenStartsAPlayerOnAListedMedia() throws Exception {
        serve(new File("stubs/videolist/media"));
        for (Class<? extends Activity> screen : CONNECTING) {
            Activity connecting = Robolectric.buildActivity(screen).setup().get();
            // Creating either connecting screen asks for storage-write and camera permission, in
            // that order.
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                    Arrays.asList(shadowOf(connecting).getLastRequestedPermission().requestedPermissions));
            // Each class declares its own videoList field, so the cast is chosen by class.
            List<?> videos = screen == Activity_Transition.class ? ((Activity_Transition) connecting).videoList : ((Activity_TransitionAlt) connecting).videoList;
            // The stub folder serves two files, so a list of size 2 means the fetch has finished.
            until(() -> videos.size() == 2);
            // After 5 s of looper time the countdown reads 00:00 but the button still says Cancel;
            // one more second turns it into the start button.
            pass(5000);
            assertEquals("00:00", text(connecting, R.id.timer_txt));
            assertEquals("Cancel", text(connecting, R.id.btncancel));
            pass(1000);
            assertEquals("Start Video Call", text(connecting, R.id.btncancel));
            connecting.findViewById(R.id.btncancel).performClick();
            String url = assertOpened(connecting, Activity_ChatPlayer.class).getStringExtra("Random");
            // The choice between the two listed files is not pinned; either one passes.
            assertTrue(url, url.equals(LIST + "/silence1.wav") || url.equals(LIST + "/silence2.wav"));
            assertTrue(connecting.isFinishing());
        }
    }

    @Test
    public void cancelBeforeTheCallAndBackReturnToTheRooms() throws Exception {
        serve(new File("stubs/videolist/media"));
        for (Class<? extends Activity> screen : CONNECTING) {
            // 0 stands for the back key; both views must behave the same way as pressing it.
            for (int way : new int[]{R.id.btncancel, R.id.imageView3, 0}) {
                Activity connecting = Robolectric.buildActivity(screen).setup().get();
                if (way == 0) connecting.onBackPressed();
                else connecting.findViewById(way).performClick();
                assertOpened(connecting, Activity_Room.class);
                assertTrue(connecting.isFinishing());
            }
        }
    }

    @Test
    public void aFailedFetchOrAnEmptyListShowsTheErrorWhoseOkReturnsToTheRooms() throws Exception {
        for (Class<? extends Activity> screen : CONNECTING) {
            // No server runs yet in this loop, so the fetch fails and the error dialog appears
            // without any countdown.
            Activity unreachable = Robolectric.buildActivity(screen).setup().get();
            until(() -> ShadowDialog.getLatestDialog() != null);
            dialog("Error in fetching users from server. Please try other rooms").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertOpened(unreachable, Activity_Room.class);
            assertTrue(unreachable.isFinishing());
            // Clearing the latest dialog lets the next screen's checks, including assertNull
            // below, see only that screen's own dialogs.
            ShadowDialog.reset();
        }
        serve(Files.createTempDirectory("empty").toFile());
        for (Class<? extends Activity> screen : CONNECTING) {
            Activity empty = Robolectric.buildActivity(screen).setup().get();
            // 6 s covers the 5 s countdown and the extra second; no dialog by then shows that an
            // empty list is reported only when the user taps the button.
            pass(6000);
            assertNull(ShadowDialog.getLatestDialog());
            empty.findViewById(R.id.btncancel).performClick();
            dialog("Error in fetching users from server. Please try other rooms").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertOpened(empty, Activity_Room.class);
            ShadowDialog.reset();
        }
    }

    @Test
    public void thePlayerPlaysTheMediaBesideTheFrontCameraThenFindsTheNextPartner() throws Exception {
        serve(new File("stubs/videolist/media"));
        // silence2.wav is in the served folder, so playback actually runs and ends.
        Activity_ChatPlayer player = player(LIST + "/silence2.wav");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertSame(player.cameraHolder, player.previewContainer.getChildAt(0));
        // The preview box is pinned at 108 by 162 pixels under the 360dp-wide screen qualifier set
        // on the base class.
        assertEquals(108, player.previewContainer.getLayoutParams().width);
        assertEquals(162, player.previewContainer.getLayoutParams().height);
        // Up to 2000 steps of 10 ms looper time with a 4 ms real sleep let the player thread play
        // the file; the loop stops once the player finishes itself after playback ends.
        for (int i = 0; i < 2000 && !player.isFinishing(); i++) {
            pass(10);
            Thread.sleep(4);
        }
        // The progress layout is hidden once playback has begun.
        assertEquals(View.GONE, player.progressLayout.getVisibility());
        assertOpened(player, Activity_TransitionAlt.class);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theCallButtonsWorkTheCameraMicSoundReportAndHangUp() throws Exception {
        // A back camera at id 0 gives the swipe button a second camera to switch to.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Nothing is served here, so playback never starts and only the buttons are tested.
        Activity_ChatPlayer player = player(LIST + "/none.wav");
        Camera front = player.camera;
        // The first swipe releases the front camera and opens id 0; the second swipe opens id 1
        // again.
        player.findViewById(R.id.swipe).performClick();
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        player.findViewById(R.id.swipe).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // The visibility toggle takes the camera view out of the preview container and puts the
        // same view back, then the first button shows again.
        player.visibleButton.performClick();
        assertEquals(0, player.previewContainer.getChildCount());
        player.unvisibleButton.performClick();
        assertSame(player.cameraHolder, player.previewContainer.getChildAt(0));
        assertEquals(View.VISIBLE, player.visibleButton.getVisibility());

        player.unmuteButton.performClick();
        assertEquals(R.drawable.micoff, SelectionTest.image(player.unmuteButton));
        player.unmuteButton.performClick();
        assertEquals(R.drawable.micon, SelectionTest.image(player.unmuteButton));
        // The volume is set to 0.5 first, so the second speaker tap proves that the earlier volume
        // comes back rather than a fixed value.
        player.exoPlayer.setVolume(0.5f);
        player.speakerButton.performClick();
        assertEquals(0f, player.exoPlayer.getVolume(), 0);
        assertEquals(R.drawable.silent, SelectionTest.image(player.speakerButton));
        player.speakerButton.performClick();
        assertEquals(0.5f, player.exoPlayer.getVolume(), 0);

        // Hanging up moves on to the next partner through Activity_TransitionAlt.
        player.disconnectButton.performClick();
        assertOpened(player, Activity_TransitionAlt.class);
        assertTrue(player.isFinishing());
        // Both the yes and the no answer to the report dialog lead to the same next screen.
        for (int answer : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Activity_ChatPlayer reporting = player(LIST + "/none.wav");
            reporting.blockButton.performClick();
            dialog("Report this user?").getButton(answer).performClick();
            assertOpened(reporting, Activity_TransitionAlt.class);
            assertTrue(reporting.isFinishing());
        }
    }

    @Test
    public void withoutPlaybackForFourSecondsItOffersToGiveUpAndOneCameraDoesNotSwitch() throws Exception {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<Activity_ChatPlayer> call = call(LIST + "/none.wav");
        Activity_ChatPlayer player = call.get();
        Camera camera = player.camera;
        // With only the front camera registered, the swipe keeps the same Camera object and does
        // not release it.
        player.findViewById(R.id.swipe).performClick();
        assertSame(camera, player.camera);
        assertFalse(shadowOf(camera).isReleased());

        // 3900 ms brings no dialog and 100 ms more brings it, which pins the four-second limit to
        // looper time.
        pass(3900);
        assertNull(ShadowDialog.getLatestDialog());
        pass(100);
        // The player never left the idle state, because nothing is served for none.wav.
        assertEquals(Player.STATE_IDLE, player.exoPlayer.getPlaybackState());
        dialog("Error connecting to user. Try again?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(player.isFinishing());
        // The thread is captured before destroy; once destroy has released the player, the thread
        // must end within the 5 s join.
        Thread playback = player.exoPlayer.getPlaybackLooper().getThread();
        call.pause().stop().destroy();
        playback.join(5000);
        assertFalse("the player is released", playback.isAlive());
    }
}
