/*
 * Confirmation dialog that shows a phone number. Confirming opens the system dialer with the
 * number filled in, and cancelling just closes the dialog.
 */
package com.wellerix.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话确认框：确认后交给系统拨号界面
 */
public class CallPhoneDialog {

    private final Context mContext;
    private final Activity mActivity;
    private final String mPhone;

    public CallPhoneDialog(Context context, Activity activity, String phone) {
        this.mContext = context;
        this.mActivity = activity;
        this.mPhone = phone;
    }

    public void show() {
        // The dialog is built on mContext, which needs to be able to host a dialog window.
        new AlertDialog.Builder(mContext)
                .setTitle("拨打电话")
                .setMessage(mPhone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills in the number and does not place the call, so no
                        // call permission is involved. The stored activity starts it.
                        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone)));
                    }
                })
                .show();
    }
}
