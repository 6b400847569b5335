/*
 * Stand-in for the OkRx library (OkGo's RxJava 1 adapter; not served by any registry here): on
 * subscribe, runs the POST over OkHttp on the io scheduler, converts the body with the request's
 * converter and emits one Response, then completes. Failures (network, conversion) go to onError.
 * Unsubscribing cancels the call.
 */
package com.lzy.okrx.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    @SuppressWarnings("deprecation")
    public Observable<Response<T>> adapt(final PostRequest<T> request) {
        return Observable.create(new Observable.OnSubscribe<Response<T>>() {
            @Override
            public void call(Subscriber<? super Response<T>> subscriber) {
                final Call call = request.newCall();
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));
                Response<T> result;
                try (okhttp3.Response raw = call.execute()) {
                    Converter<T> converter = request.getConverter();
                    T body = converter == null ? null : converter.convertResponse(raw);
                    result = new Response<>(body, raw.code());
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(t);
                    }
                    return;
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
