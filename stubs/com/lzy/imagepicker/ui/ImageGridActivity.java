/*
 * Stand-in for the lzy ImagePicker library (not served by any registry here): instead of its own
 * grid, this activity opens the platform's image chooser (ACTION_GET_CONTENT, image/*, several
 * when ImagePicker's selectLimit > 1), copies each picked image into
 * getCacheDir()/imagepicker/ and finishes with RESULT_OK and extra "extra_result_items" =
 * ArrayList<ImageItem> (the copies' paths). A cancelled or failed pick finishes with
 * RESULT_CANCELED and no data. Needs a manifest entry.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    public static final int REQUEST_PICK = 0x1d01;
    private static final String TAG = "ImageGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the chooser is already open
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (ImagePicker.getInstance().getSelectLimit() > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no image chooser", e);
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
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int limit = Math.max(1, ImagePicker.getInstance().getSelectLimit());
            File dir = new File(getCacheDir(), "imagepicker");
            List<Uri> uris = pickedUris(data);
            for (int i = 0; i < uris.size() && items.size() < limit; i++) {
                try {
                    items.add(new ImageItem(copyToFile(uris.get(i), dir, i).getPath()));
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "cannot copy " + uris.get(i), e);
                }
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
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

    private File copyToFile(Uri uri, File dir, int index) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (ext == null || ext.isEmpty()) {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        }
        File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index
                + (ext == null || ext.isEmpty() ? "" : "." + ext));
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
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
