/*
 * ImageView that clips its drawing to a rounded rectangle before the image itself is drawn.
 */
package com.wellerix.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class ShapeImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is one eighth of the shorter side, so a 200×120 view gets 15 px
        // corners. The path and rect are reused on every draw instead of being allocated in
        // onDraw.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
