// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, not served), with RxJava 2 types.
// isGranted asks ContextCompat.checkSelfPermission. requestEach emits one Permission per name, in
// order, then completes: names already held are granted at once; the others are asked of Android
// through a headless support Fragment added to the activity (which must be a FragmentActivity; the
// request goes out once the Fragment is created, i.e. after the main looper runs), and their outcome
// is emitted when Android answers the Fragment's onRequestPermissionsResult. Under
// Robolectric a test grants beforehand with ShadowApplication.grantPermissions, or answers the
// request with activity.onRequestPermissionsResult(requestCode, names, results) using the request
// code ShadowActivity.getLastRequestedPermission() recorded.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    for (String permission : permissions) {
                        emitter.onNext(new Permission(permission, true, false));
                    }
                    emitter.onComplete();
                    return;
                }
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
                boolean isNew = fragment == null;
                if (isNew) {
                    fragment = new RequestFragment();
                }
                final RequestFragment host = fragment;
                // Replaces any callback still waiting, so an earlier subscription never completes;
                // the library keeps one subject per permission and answers both.
                host.callback = new RequestFragment.Callback() {
                    @Override
                    public void onResult(String[] names, int[] results) {
                        for (String permission : permissions) {
                            boolean granted = !missing.contains(permission);
                            for (int i = 0; i < names.length; i++) {
                                if (names[i].equals(permission)) {
                                    granted = results[i] == PackageManager.PERMISSION_GRANTED;
                                }
                            }
                            emitter.onNext(new Permission(permission, granted,
                                    !granted && host.shouldShowRequestPermissionRationale(permission)));
                        }
                        emitter.onComplete();
                    }
                };
                String[] ask = missing.toArray(new String[missing.size()]);
                if (host.isAdded()) {
                    host.requestPermissions(ask, REQUEST_CODE);
                } else {
                    host.pending = ask;
                    if (isNew) {
                        fm.beginTransaction().add(host, TAG).commitAllowingStateLoss();
                    }
                }
            }
        });
    }

    /** Headless fragment that receives Android's answer to a permission request. */
    public static class RequestFragment extends Fragment {
        interface Callback {
            void onResult(String[] names, int[] results);
        }

        Callback callback;
        String[] pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pending != null) {
                requestPermissions(pending, REQUEST_CODE);
                pending = null;
            }
        }

        /**
         * The request code is not checked here, unlike the library's fragment, which ignores
         * answers to other codes.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            Callback waiting = callback;
            callback = null;
            if (waiting != null) {
                waiting.onResult(names, results);
            }
        }
    }
}
