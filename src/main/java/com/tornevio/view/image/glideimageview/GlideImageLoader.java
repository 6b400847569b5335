package com.tornevio.view.image.glideimageview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a model (Uri, file, url) into one ImageView through Glide.
 */
public class GlideImageLoader {
    private final ImageView imageView;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    /**
     * Glide's disk cache is cleared on a background thread, as Glide requires.
     */
    public static void clearDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    public RequestOptions requestOptions(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    public void load(Object model, RequestOptions options) {
        Glide.with(imageView.getContext()).load(model).apply(options).into(imageView);
    }
}
