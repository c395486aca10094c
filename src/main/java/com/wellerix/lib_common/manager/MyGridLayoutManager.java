/*
 * GridLayoutManager whose vertical scrolling can be switched off at runtime. Horizontal scrolling
 * is left untouched.
 */
package com.wellerix.lib_common.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭竖向滚动的 GridLayoutManager，关闭后由外层页面滚动
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so turning the flag on cannot make a horizontal grid scroll
        // vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
