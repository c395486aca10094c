// Stand-in for the RxPermissions copy bundled in PictureSelector 2.x (com.luck.picture.lib.permissions,
// not served): asks for the permissions (through the RxPermissions stand-in's request) and answers
// once, true only when every one of them is granted.
package com.luck.picture.lib.permissions;

import android.app.Activity;

import com.tbruyelle.rxpermissions.Permission;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class RxPermissions {
    private final com.tbruyelle.rxpermissions.RxPermissions delegate;

    public RxPermissions(Activity activity) {
        delegate = new com.tbruyelle.rxpermissions.RxPermissions(activity);
    }

    public Observable<Boolean> request(String... permissions) {
        return delegate.requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }
}
