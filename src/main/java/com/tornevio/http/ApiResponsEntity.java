package com.tornevio.http;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tornevio.entity.Head;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.functions.Func1;

/**
 * Api通用返回体
 */
public class ApiResponsEntity<T> extends Head implements Func1<ApiResponsEntity<T>,T>{
    @SerializedName(value = "data")
    private T data;
    public T getData(){return data;}

    /**
     * Returns null or empty input unchanged; if UTF-8 decoding throws, the undecoded input is
     * returned.
     */
    protected String decodeString(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                result = URLDecoder.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    @Override
    public T call(ApiResponsEntity<T> response) {
        // Any code other than SUCC becomes an ApiException carrying the code and message.
        if (response.getErrorCode() != ApiErrorCode.SUCC) {
            throw new ApiException(response.getErrorCode(), response.getMsg());
        }
        // Null data is passed on as null: T is not known here, so no empty T can stand in for it.
        return response.data;
    }

}
