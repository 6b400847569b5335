/*
 * Stand-in for the iFlytek speech SDK (a device and cloud service, not rebuilt; not served by any
 * registry here): told the engine's init result code.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
