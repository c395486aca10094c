/*
 * Wraps View.postOnAnimation, which needs API 16, to run a task on the next animation frame.
 */
package com.wellerix.module_chat.widget.imuisample.views.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Helpers for API level 16 (Jelly Bean).
 */
@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
