/*
 * Static helpers that ask for Android runtime permissions through RxPermissions and report the
 * outcome to a RequestPermission callback. Each named helper only picks a fixed set of permission
 * strings and passes them to requestPermission. requestPermission drops those already granted,
 * reports success at once when none remain, and otherwise requests the rest and inspects the
 * buffered results. Each request that gets a result ends in one callback: success, or a failure
 * naming the first denied permission, split by whether the system would still show a rationale.
 * Errors from the request stream go to the supplied RxErrorHandler through ErrorHandleSubscriber.
 */
package com.wellerix.module_chat.widget;

import android.Manifest;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PermissionUtil {

    public static final String TAG = "Permission";

    /**
     * The constructor throws, so the class is used only through its static methods.
     */
    private PermissionUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * Asks for storage writing and fine location in one request, so one callback covers both.
     */
    public static void requisitePermission(PermissionUtil.RequestPermission requestPermission, RxPermissions
            mRxPermissions, RxErrorHandler errorHandler) {
        requestPermission(requestPermission,mRxPermissions,errorHandler,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);


    }

    public static void launchCamera(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                    RxErrorHandler errorHandler) {
        requestPermission(requestPermission, mRxPermissions, errorHandler,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * A null or empty permission list returns with no callback at all, so a caller waiting on the
     * callback hears nothing.
     */
    public static void requestPermission(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {

        if (permissions == null || permissions.length == 0) return;

        List<String> needRequest = new ArrayList<>();

        // Granted permissions are filtered first, so a fully granted set never shows a system
        // dialog.
        for (String permission : permissions) {
            if (!mRxPermissions.isGranted(permission)) {
                needRequest.add(permission);
            }
        }

        if (needRequest.isEmpty()) {//已经全部授权
            requestPermission.onRequestPermissionSuccess();
            return;
        }

        mRxPermissions
                .requestEach(needRequest.toArray(new String[needRequest.size()]))
                //将每个权限的请求结果整合进一个集合一次返回
                .buffer(permissions.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(@NonNull List<Permission> permissions) {
                        // Results are scanned in list order and the first denial ends the scan.
                        // With CAMERA and WRITE_EXTERNAL_STORAGE both denied, only CAMERA is
                        // reported, as a one-element list.
                        for (Permission p : permissions) {
                            if (!p.granted) {//权限被拒绝
                                if (p.shouldShowRequestPermissionRationale) {//拒绝但仍可再次询问
                                    requestPermission.onRequestPermissionFailure(Arrays.asList(p.name));
                                } else {
                                    requestPermission.onRequestPermissionFailureWithAskNeverAgain(Arrays.asList(p.name));
                                }
                                return;
                            }
                        }

                        // Reached only when every result in the list is granted.
                        requestPermission.onRequestPermissionSuccess();
                    }
                });

    }

    public static void externalStorage(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                       RxErrorHandler errorHandler) {
        requestPermission(requestPermission, mRxPermissions, errorHandler,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void sendSms(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                               RxErrorHandler errorHandler) {
        requestPermission(requestPermission, mRxPermissions, errorHandler, Manifest.permission.SEND_SMS);
    }

    public static void callPhone(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                 RxErrorHandler errorHandler) {
        requestPermission(requestPermission, mRxPermissions, errorHandler, Manifest.permission.CALL_PHONE);
    }

    public static void readPhonestate(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                      RxErrorHandler errorHandler) {
        requestPermission(requestPermission, mRxPermissions, errorHandler, Manifest.permission.READ_PHONE_STATE);
    }

    public static void gpsLocation(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                   RxErrorHandler errorHandler) {
        requestPermission(requestPermission, mRxPermissions, errorHandler, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void recordAudio(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                   RxErrorHandler errorHandler) {
        // Audio recording is bundled with both storage permissions, so a denial of any of the
        // three reports failure.
        requestPermission(requestPermission, mRxPermissions, errorHandler, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void accessNetworks(PermissionUtil.RequestPermission requestPermission, RxPermissions mRxPermissions,
                                      RxErrorHandler errorHandler) {
        // INTERNET is a normal permission granted at install, so this usually reports success
        // without a dialog.
        requestPermission(requestPermission, mRxPermissions, errorHandler, Manifest.permission.INTERNET);
    }


    /**
     * 请求权限回调
     */
    public interface RequestPermission {

        void onRequestPermissionSuccess();

        /**
         * Called when a permission was denied but a rationale can still be shown, so asking again
         * can bring the dialog back.
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * Called when a permission was denied with no rationale to show, the ask-never-again case,
         * where a new request shows no dialog.
         */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);



    }
}
