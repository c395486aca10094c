/*
 * Reserves one pixel after every item and paints a one-pixel line in that gap for each visible
 * child. The line goes below each item in a vertical list and to the right otherwise.
 */
package com.wellerix.lib_common.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每一项后面画一条1px的线（竖直列表画在下方，水平列表画在右侧）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans the parent's width inside its padding and starts at the child's
                // bottom edge, which is the gap reserved by getItemOffsets.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + 1, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
