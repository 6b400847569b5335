/*
 * Stand-in for the lzy ImagePicker library (not served by any registry here): how the picker
 * shows local images.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache(Context context);
}
