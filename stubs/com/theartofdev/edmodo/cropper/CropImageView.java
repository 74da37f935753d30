package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/** Stand-in for android-image-cropper's CropImageView; only its result type is used. */
public class CropImageView {

    /** The cropped file's Uri, or the error. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
