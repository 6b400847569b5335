/*
 * Stand-in for the OkGo library (not served by any registry here): a fluent POST. The body is
 * multipart/form-data when a File parameter is present, otherwise form-urlencoded.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private final String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    /** Values are String or File, in the order they were given. */
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private Converter<T> converter;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> headers(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * Each call appends, so a name given twice is sent twice; OkGo by default replaces the earlier
     * value of that name.
     */
    public PostRequest<T> params(String name, int value) {
        params.add(new java.util.AbstractMap.SimpleEntry<String, Object>(name, String.valueOf(value)));
        return this;
    }

    public PostRequest<T> params(String name, File file) {
        params.add(new java.util.AbstractMap.SimpleEntry<String, Object>(name, file));
        return this;
    }

    public PostRequest<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** A new OkHttp call for this request on OkGo's shared client. */
    public Call newCall() {
        // Unlike OkGo, this stub adds none of the common headers or params set on OkGo; the
        // request carries only what was set on this object.
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
    }

    private Request buildRequest() {
        return new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .tag(tag)
                .post(buildBody())
                .build();
    }

    private RequestBody buildBody() {
        boolean hasFile = false;
        for (Map.Entry<String, Object> p : params) {
            hasFile |= p.getValue() instanceof File;
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : params) {
                form.add(p.getKey(), (String) p.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> p : params) {
            if (p.getValue() instanceof File) {
                File file = (File) p.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(p.getKey(), file.getName(), RequestBody.create(mediaType, file));
            } else {
                multipart.addFormDataPart(p.getKey(), (String) p.getValue());
            }
        }
        return multipart.build();
    }
}
