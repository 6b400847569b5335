/*
 * Stand-in for the wildma IDCardCamera library (not served by any registry here): instead of its
 * own camera screen, CameraActivity asks the platform camera (MediaStore.ACTION_IMAGE_CAPTURE)
 * for a photo of the ID card side and hands back a JPEG file.
 *
 * toCameraActivity(activity, type) starts it for result with request code 17. It asks the camera
 * to write to getExternalCacheDir() (or getCacheDir())/idcard/<front|back>_<millis>.jpg through
 * EXTRA_OUTPUT (a file: Uri); where the platform refuses file: Uris it asks without EXTRA_OUTPUT
 * and saves the returned thumbnail ("data" Bitmap) to that file instead. On RESULT_OK with a
 * non-empty file it finishes with result code 18 and the extras read by getImagePath(Intent) and
 * isFront(Intent); otherwise with RESULT_CANCELED. Needs a manifest entry.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int REQUEST_CODE = 17;
    public static final int RESULT_CODE = 18;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";

    private static final int REQUEST_CAPTURE = 0x1d0c;
    private static final String STATE_FILE = "idcard.file";
    private static final String TAG = "CameraActivity";

    private int type;
    private File output;

    public static void toCameraActivity(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(TAKE_TYPE, type), REQUEST_CODE);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    public static boolean isFront(Intent data) {
        return data != null && data.getIntExtra(TAKE_TYPE, TYPE_IDCARD_FRONT) == TYPE_IDCARD_FRONT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(TAKE_TYPE, TYPE_IDCARD_FRONT);
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(STATE_FILE);
            output = saved == null ? null : new File(saved);
            return; // the camera is already open
        }
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "idcard");
        dir.mkdirs();
        output = new File(dir, (type == TYPE_IDCARD_FRONT ? "front_" : "back_") + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            try {
                startActivityForResult(new Intent(capture).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                throw e;
            } catch (RuntimeException fileUriRefused) {
                // Platforms from API 24 refuse file: Uris in intents: take the thumbnail instead.
                startActivityForResult(capture, REQUEST_CAPTURE);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (output != null) {
            outState.putString(STATE_FILE, output.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && output != null) {
            if (output.length() == 0 && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                saveThumbnail((Bitmap) data.getExtras().get("data"));
            }
            if (output.length() > 0) {
                setResult(RESULT_CODE, new Intent().putExtra(IMAGE_PATH, output.getPath()).putExtra(TAKE_TYPE, type));
                finish();
                return;
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private void saveThumbnail(Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot save " + output, e);
        }
    }
}
