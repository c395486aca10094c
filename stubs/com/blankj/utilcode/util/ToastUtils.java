// Stand-in for utilcode's ToastUtils (com.blankj:utilcode, support-library build not served):
// shows a short Toast on the main thread with the Application from Utils.init.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text) || Utils.getApp() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
