package com.zaltatro.common.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image given as the intent's data to the size asked for (extras outputX and outputY,
 * in pixels): the largest centred part with that aspect ratio, scaled to that size. The result
 * is a JPEG in the app's cache; it is returned with action "inline-data" and the file's path in
 * the extra "data". Any failure ends with RESULT_CANCELED.
 */
public class CropImage extends Activity {

    private static final String TAG = "CropImage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getData();
        int outputX = request.getIntExtra("outputX", 0);
        int outputY = request.getIntExtra("outputY", 0);
        String path = source == null ? null : crop(source, outputX, outputY);
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent("inline-data");
            result.putExtra("data", path);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String crop(Uri source, int outputX, int outputY) {
        Bitmap image = decode(source, Math.max(outputX, outputY));
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int targetX = outputX > 0 ? outputX : Math.min(width, height);
        int targetY = outputY > 0 ? outputY : targetX;
        float aspect = targetX / (float) targetY;
        int cropWidth = width;
        int cropHeight = Math.round(width / aspect);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * aspect);
        }
        Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, targetX, targetY, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + out, e);
            return null;
        }
    }

    /** Decodes the image at uri, sampled down to about twice the largest side asked for. */
    private Bitmap decode(Uri uri, int maxSide) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            if (maxSide > 0) {
                while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide * 2) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }
}
