/*
 * Stand-in for the version-checker library (package com.lanbenz.v2; not served by any registry
 * here): excuteMission(context) downloads the UIData's download URL with OkHttp on a background
 * thread into (getExternalCacheDir() or getCacheDir())/versionchecker/<last URL segment, or
 * update.apk>. Without setForceRedownload(true) an already downloaded file is kept. When the file
 * is complete, and showNotification is set by then, a plain notification (the NotificationBuilder's
 * title/text/ticker/icon) is posted from the main thread. getDownloadedFile() is the file once done.
 */
package com.lanbenz.v2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanbenz.v2.builder.NotificationBuilder;
import com.lanbenz.v2.builder.UIData;
import com.lanbenz.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike the library, which asks the user before downloading and then opens the installer for the
 * finished APK, this stub shows no dialog and starts no install; it only downloads and may post a
 * notification.
 */
public class DownloadBuilder {
    private static final String TAG = "VersionChecker";
    private static final String CHANNEL_ID = "version_update";
    private static final int NOTIFICATION_ID = 0x7e51;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final UIData uiData;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    /**
     * Stored but never read in this stub, which shows no dialog either way; in the library, a
     * silent download skips the update dialog before downloading.
     */
    private boolean silentDownload;
    private boolean forceRedownload;
    private volatile boolean showNotification = true;
    private ForceUpdateListener forceUpdateListener;
    private volatile File downloadedFile;

    DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public UIData getUIData() {
        return uiData;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public ForceUpdateListener getForceUpdateListener() {
        return forceUpdateListener;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** The downloaded APK once the download has finished, else null. */
    public File getDownloadedFile() {
        return downloadedFile;
    }

    public void excuteMission(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String url = uiData == null ? null : uiData.getDownloadUrl();
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            Log.w(TAG, "no valid download URL: " + url);
            return;
        }
        File base = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        final File dir = new File(base, "versionchecker");
        java.util.List<String> segments = httpUrl.pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        final File target = new File(dir, name.isEmpty() ? "update.apk" : name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (forceRedownload || target.length() == 0) {
                        download(httpUrl, dir, target);
                    }
                    downloadedFile = target;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (showNotification) {
                                notifyDone(app);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, "download of " + httpUrl + " failed", e);
                }
            }
        }, "version-download").start();
    }

    private static void download(HttpUrl url, File dir, File target) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(dir, target.getName() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
            throw new IOException("cannot move " + part + " to " + target);
        }
    }

    private void notifyDone(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Update",
                    notificationBuilder.isRingtone() ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
            if (notificationBuilder.isRingtone()) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
        String title = notificationBuilder.getContentTitle() != null ? notificationBuilder.getContentTitle() : uiData.getTitle();
        String text = notificationBuilder.getContentText() != null ? notificationBuilder.getContentText() : uiData.getContent();
        builder.setSmallIcon(notificationBuilder.getIcon() != 0 ? notificationBuilder.getIcon() : android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(notificationBuilder.getTicker())
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
