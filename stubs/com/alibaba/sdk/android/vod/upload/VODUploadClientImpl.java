/*
 * Stand-in for the Alibaba Cloud VOD upload SDK (not served by any registry here): uploads the
 * queued files one after another over OkHttp, on a background thread, and reports every event
 * to the VODUploadCallback on the main thread.
 *
 * start() takes each file added since the last start, in order:
 *   - missing file: onUploadFailed(info, "FileNotExist", "file not found: <path>");
 *   - else onUploadStarted(info), then one HTTP request (path-style address):
 *       PUT <endpoint>/<bucket>/<objectName>     (a trailing "/" of the endpoint is dropped;
 *                                                 an endpoint without a scheme gets "http://")
 *       Content-Type:  guessed from the file name, else application/octet-stream
 *       Content-Length: the file size; the body is the file's bytes
 *       Date:          RFC 1123 date, GMT
 *       Authorization: OSS <accessKeyId>:<signature>
 *         signature = Base64(HMAC-SHA1(key = accessKeySecret,
 *             "PUT\n\n" + Content-Type + "\n" + Date + "\n/" + bucket + "/" + objectName))
 *     onUploadProgress(info, sent, total) as the body is written (about every 1 %, and at the end);
 *   - a 2xx answer: onUploadSucceed(info); another status: onUploadFailed(info, "HTTP_<status>",
 *     the response body); an exception: onUploadFailed(info, <exception class simple name>,
 *     its message).
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

public class VODUploadClientImpl {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<UploadFileInfo> queue = new ArrayDeque<>();
    private final ArrayDeque<UploadFileInfo> added = new ArrayDeque<>();
    private volatile String accessKeyId;
    private volatile String accessKeySecret;
    private volatile VODUploadCallback callback;
    private boolean running;

    public VODUploadClientImpl(Context context) {
    }

    public void init(String accessKeyId, String accessKeySecret, VODUploadCallback callback) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.callback = callback;
    }

    public synchronized void addFile(String filePath, String endpoint, String bucket, String objectName) {
        added.add(new UploadFileInfo(filePath, endpoint, bucket, objectName));
    }

    /** Uploads the files added so far (after those still pending from an earlier start). */
    public synchronized void start() {
        queue.addAll(added);
        added.clear();
        if (running || queue.isEmpty()) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    UploadFileInfo info;
                    synchronized (VODUploadClientImpl.this) {
                        info = queue.poll();
                        if (info == null) {
                            running = false;
                            return;
                        }
                    }
                    upload(info);
                }
            }
        }, "vod-upload").start();
    }

    private void upload(final UploadFileInfo info) {
        final VODUploadCallback cb = callback != null ? callback : new VODUploadCallback() {
        };
        File file = new File(info.getFilePath() == null ? "" : info.getFilePath());
        if (!file.isFile()) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath());
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onUploadStarted(info);
            }
        });
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        String endpoint = info.getEndpoint() == null ? "" : info.getEndpoint();
        while (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        if (!endpoint.contains("://")) {
            endpoint = "http://" + endpoint;
        }
        String resource = "/" + info.getBucket() + "/" + info.getObject();
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        try {
            Request request = new Request.Builder()
                    .url(endpoint + resource)
                    .header("Date", date)
                    .header("Authorization", "OSS " + accessKeyId + ":"
                            + sign(accessKeySecret, "PUT\n\n" + type + "\n" + date + "\n" + resource))
                    .put(new ProgressBody(MediaType.parse(type), file, info, cb))
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                final int status = response.code();
                if (response.isSuccessful()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onUploadSucceed(info);
                        }
                    });
                } else {
                    ResponseBody body = response.body();
                    final String message = body == null ? response.message() : body.string();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onUploadFailed(info, "HTTP_" + status, message);
                        }
                    });
                }
            }
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onUploadFailed(info, e.getClass().getSimpleName(), e.getMessage());
                }
            });
        }
    }

    private static String sign(String secret, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private void post(Runnable event) {
        mainHandler.post(event);
    }

    /** The file's bytes, reporting progress to the callback as they are written. */
    private final class ProgressBody extends RequestBody {
        private final MediaType type;
        private final File file;
        private final UploadFileInfo info;
        private final VODUploadCallback cb;

        ProgressBody(MediaType type, File file, UploadFileInfo info, VODUploadCallback cb) {
            this.type = type;
            this.file = file;
            this.info = info;
            this.cb = cb;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long sent = 0;
            long lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    long percent = total == 0 ? 100 : sent * 100 / total;
                    if (percent != lastPercent || sent == total) {
                        lastPercent = percent;
                        final long done = sent;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onUploadProgress(info, done, total);
                            }
                        });
                    }
                }
            }
        }
    }
}
