/*
 * Shows a Camera preview on this SurfaceView, which registers itself as its holder's callback.
 * surfaceCreated attaches the held camera to the new surface and starts the preview, and each
 * surfaceChanged runs restartPreview again with the same camera. The camera field is the shared
 * state: setCamera or restartPreview replace it. A camera passed to restartPreview only takes
 * effect once the surface already exists.
 */
package com.live.stanger.video.call.random.video.apps.RandomVideo.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraSurfaceHolder extends SurfaceView
        implements SurfaceHolder.Callback {

    public SurfaceHolder surfaceHolder;
    public Camera camera;

    public CameraSurfaceHolder(Context context, Camera cam) {
        super(context);
        surfaceHolder = getHolder();
        camera = cam;
        // The camera is stored before the callback is added, so surfaceCreated can already use it.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void restartPreview(Camera cam) {
        // Without a surface there is nothing to draw on, so the method returns before swapping,
        // and the camera field keeps its old value.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped on the camera held before the swap, and any exception is
            // swallowed so the restart still goes on.
            camera.stopPreview();
        } catch (Exception e) {
        }

        this.setCamera(cam);

        try {
            // The new camera must be bound to the holder before startPreview, or there is no
            // target for its frames.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Log.d(VIEW_LOG_TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    public void setCamera(Camera cam) {
        camera = cam;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera == null) {
                // With no camera yet the surface stays blank until restartPreview or a later
                // surface change supplies one.
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d(VIEW_LOG_TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
        restartPreview(camera);
    }
}
