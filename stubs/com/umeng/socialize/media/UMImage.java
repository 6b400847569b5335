/*
 * Stand-in for the Umeng share SDK (not served by any registry here): an image by URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
