/*
 * Stand-in for the lcw ImagePicker library (not served by any registry here): instead of its own
 * grid, this activity opens the platform's chooser (ACTION_GET_CONTENT with image/* or video/*,
 * or both, as ImagePicker's showImage/showVideo say; EXTRA_ALLOW_MULTIPLE when the max count is
 * above 1), copies each picked item (up to the max count) into getCacheDir()/imagepicker/ and
 * finishes with RESULT_OK and the copies' paths as a String ArrayList under
 * ImagePicker.EXTRA_SELECT_IMAGES. A cancelled or failed pick finishes with RESULT_CANCELED.
 * showCamera is not offered. Needs a manifest entry.
 */
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    public static final String EXTRA_TITLE = "imagepicker.title";
    public static final String EXTRA_SHOW_CAMERA = "imagepicker.showCamera";
    public static final String EXTRA_SHOW_IMAGE = "imagepicker.showImage";
    public static final String EXTRA_SHOW_VIDEO = "imagepicker.showVideo";
    public static final String EXTRA_MAX_COUNT = "imagepicker.maxCount";
    public static final int REQUEST_PICK = 0x1c01;
    private static final String TAG = "ImagePickerActivity";

    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        maxCount = Math.max(1, in.getIntExtra(EXTRA_MAX_COUNT, 1));
        String title = in.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState != null) {
            return; // the chooser is already open
        }
        boolean images = in.getBooleanExtra(EXTRA_SHOW_IMAGE, true);
        boolean videos = in.getBooleanExtra(EXTRA_SHOW_VIDEO, true);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (images && !videos) {
            pick.setType("image/*");
        } else if (videos && !images) {
            pick.setType("video/*");
        } else {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (maxCount > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no chooser", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = resultCode == RESULT_OK && data != null
                ? copyPicked(this, data, maxCount) : new ArrayList<String>();
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        }
        finish();
    }

    /**
     * Copies up to max of the items a chooser returned in data into getCacheDir()/imagepicker/
     * and gives the copies' paths; an item that cannot be copied is skipped. The lzy picker's
     * stand-in uses it too.
     */
    public static ArrayList<String> copyPicked(Context context, Intent data, int max) {
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(context.getCacheDir(), "imagepicker");
        List<Uri> uris = pickedUris(data);
        for (int i = 0; i < uris.size() && paths.size() < max; i++) {
            try {
                paths.add(copyToFile(context, uris.get(i), dir, i).getPath());
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot copy " + uris.get(i), e);
            }
        }
        return paths;
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static File copyToFile(Context context, Uri uri, File dir, int index) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (ext == null || ext.isEmpty()) {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        }
        File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index
                + (ext == null || ext.isEmpty() ? "" : "." + ext));
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream source = in; OutputStream sink = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) != -1; ) {
                sink.write(buffer, 0, n);
            }
        }
        return out;
    }
}
