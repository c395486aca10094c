/*
 * Gives each grid item half the spacing on every side, so neighbouring items end up one full
 * spacing apart and the outer edges get half.
 */
package com.wellerix.lib_common.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 网格列表的间距，space 以 dp 计
 */
public class HomeGridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public HomeGridDecoration(Context context, float space) {
        // Converted once from dp to px. At density 2, 10 dp becomes 20 px, which gives 10 px on
        // each side.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace / 2, mSpace / 2, mSpace / 2, mSpace / 2);
    }
}
