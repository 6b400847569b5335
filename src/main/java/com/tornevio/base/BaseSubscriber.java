/*
 * Base RxJava subscriber for API requests. It checks connectivity before a request starts, and it
 * turns each failure into an ApiException for the view, or into a logout event on authentication
 * errors. Subclasses supply onNext.
 */
package com.tornevio.base;

import android.content.Context;

import com.tornevio.eventbus.BlueBookEventBusUtil;
import com.tornevio.eventbus.BlueBookEventType;
import com.tornevio.http.ApiErrorCode;
import com.tornevio.http.ApiException;
import com.tornevio.util.Utils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private BaseIView baseIView;
    private Context mContext;

    public BaseSubscriber(BaseIView baseIView) {
        this.baseIView = baseIView;
        mContext = Utils.getContext();
    }

    @Override
    public void onStart() {
        // Without network, the failure goes through onError below, and the subscriber unsubscribes
        // so no result is delivered.
        if (!Utils.isNetworkAvailable(mContext)) {
            onError(new ApiException(ApiErrorCode.ERROR_NO_INTERNET, "请检查网络连接"));
            unsubscribe();
            return;
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Any HTTP error status reaches the view as a connection problem, whatever its code.
        if (e instanceof HttpException) {
            baseIView.onError(new ApiException(ApiErrorCode.ERROR_NO_INTERNET, "请检查网络连接"));
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // Token errors bypass the view and post a sticky LOG_OUT event instead.
            if (apiException.getErrorCode() == ApiErrorCode.TOKE_ERROR || apiException.getErrmsg().equals("Unauthenticated")){
                BlueBookEventBusUtil.sendEventBus(BlueBookEventType.LOG_OUT);
            } else {
                baseIView.onError(apiException);
            }
        } else {
            baseIView.onError(new ApiException(ApiErrorCode.UNKNOW_ERROR, "未知错误"));
            e.printStackTrace();
        }
    }

}
