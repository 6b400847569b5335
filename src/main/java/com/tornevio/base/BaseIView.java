/*
 * Callback through which BaseSubscriber passes request failures, wrapped as ApiException, to a
 * view.
 */
package com.tornevio.base;

import com.tornevio.http.ApiException;

public interface BaseIView {
    /**
     * 通过onError返回的错误
     *
     * @param apiException
     */
    void onError(ApiException apiException);
}
