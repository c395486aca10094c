/*
 * Uses an unchecked generic cast, so a wrong target type fails with ClassCastException at the
 * caller's assignment.
 */
package com.wellerix.lib_common.utils;

import android.view.View;

/**
 * 按 id 查找子控件，免去强转
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
