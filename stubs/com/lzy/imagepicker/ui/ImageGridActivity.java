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
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lzy.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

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
            for (String path : ImagePickerActivity.copyPicked(this, data, limit)) {
                items.add(new ImageItem(path));
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }
}
