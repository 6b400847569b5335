package com.tornevio.http.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.tornevio.entity.Head;
import com.tornevio.http.ApiErrorCode;
import com.tornevio.http.ApiException;
import com.tornevio.http.ApiResponsEntity;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for Retrofit. A reply envelope ({code, message, data}) that reports failure
 * becomes an ApiException(code, message), so it reaches the subscriber's onError: always for
 * ApiResponsEntity replies (their data is what the caller wants), and for a bare Head reply only
 * when the code is TOKE_ERROR. Other bare Head replies are passed on, because the screens read
 * head.isSucc themselves.
 */
public final class MyGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                Object result;
                try {
                    result = adapter.read(gson.newJsonReader(value.charStream()));
                } finally {
                    value.close();
                }
                if (result instanceof Head) {
                    Head head = (Head) result;
                    if (!head.isSucc() && (result instanceof ApiResponsEntity
                            || head.getErrorCode() == ApiErrorCode.TOKE_ERROR)) {
                        throw new ApiException(head.getErrorCode(), head.getMsg());
                    }
                }
                return result;
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
            }
        };
    }
}
