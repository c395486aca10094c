/*
 * Grid layout manager that only passes its four constructor arguments on to GridLayoutManager and
 * changes no layout behaviour.
 */
package com.wellerix.lib_common.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局，放在可滚动的父布局中使用
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
