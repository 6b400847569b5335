/*
 * Stand-in for the RxPermissions library (not served by any registry here), over the platform's
 * permission checks with RxJava 2: requestEach emits, on subscribe, one Permission per name with
 * its current grant state. It does not prompt the user.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> states = new ArrayList<>();
                for (String name : permissions) {
                    boolean granted = isGranted(name);
                    states.add(new Permission(name, granted,
                            !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
                }
                return Observable.fromIterable(states);
            }
        });
    }
}
