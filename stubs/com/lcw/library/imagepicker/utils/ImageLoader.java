/*
 * Stand-in for the lcw ImagePicker library (not served by any registry here): how the picker
 * shows local images.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
