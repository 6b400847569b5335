package com.tornevio.view.image.glideimageview.progress;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that Glide fetches pictures with.
 */
public class ProgressManager {
    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }
}
