package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for android-image-cropper's crop screen: shows the image and a "Crop" button that
 * crops the centred largest region of the asked aspect ratio into a JPEG file in the cache.
 * Returns RESULT_OK with the file's Uri, 204 with the error, or RESULT_CANCELED on Back.
 */
public class CropImageActivity extends Activity {
    static final String EXTRA_URI = "CROP_IMAGE_URI";
    static final String EXTRA_ERROR = "CROP_IMAGE_ERROR";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_ASPECT_Y";

    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(EXTRA_URI))) {
            // Full-size decode with no EXIF rotation, unlike the library, which samples large
            // images down and rotates them by EXIF.
            image = BitmapFactory.decodeStream(in);
            if (image == null) {
                throw new IOException("Cannot decode the image");
            }
        } catch (Exception e) {
            fail(e);
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(image);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop);
        setContentView(layout);
    }

    private void crop() {
        int w = image.getWidth();
        int h = image.getHeight();
        int ax = getIntent().getIntExtra(EXTRA_ASPECT_X, 0);
        int ay = getIntent().getIntExtra(EXTRA_ASPECT_Y, 0);
        if (ax > 0 && ay > 0) {
            w = Math.max(1, (int) Math.min(w, (long) image.getHeight() * ax / ay));
            h = Math.max(1, (int) Math.min(h, (long) image.getWidth() * ay / ax));
        }
        try {
            // No user choice: always the centred largest region of the ratio, where the library
            // lets the user place the crop window.
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_URI, Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(EXTRA_ERROR, e));
        finish();
    }
}
