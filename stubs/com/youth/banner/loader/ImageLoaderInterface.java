/*
 * Stand-in for the youth Banner library (not served by any registry here): makes the view of one
 * banner page and loads an image (any path object given to Banner.setImages) into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
