package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for android-image-cropper's CropImage: starts CropImageActivity and reads its result. */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result carried by CropImageActivity's result Intent; null without one. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult((Uri) data.getParcelableExtra(CropImageActivity.EXTRA_URI),
                (Exception) data.getSerializableExtra(CropImageActivity.EXTRA_ERROR));
    }

    /** Options of one crop. */
    public static final class ActivityBuilder {
        private final Uri uri;
        private int aspectX;
        private int aspectY;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /**
         * Stores any values unchecked, unlike the library, which rejects a side of zero or less;
         * here such a pair just means no fixed ratio.
         */
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /** The result comes back to activity with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(CropImageActivity.EXTRA_URI, uri)
                    .putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectX)
                    .putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
