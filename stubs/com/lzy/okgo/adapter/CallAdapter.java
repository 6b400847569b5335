/*
 * Stand-in for the OkGo library (not served by any registry here): turns a prepared request into
 * the form the caller works with (e.g. an Rx Observable, see com.lzy.okrx.adapter).
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.PostRequest;

public interface CallAdapter<T, R> {
    R adapt(PostRequest<T> request);
}
