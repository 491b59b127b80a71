/*
 * Grows or shrinks a view as a square by writing the same interpolated value to both its layout
 * width and height.
 */
package com.norratia.app.view.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that changes the width and height of a view simultaneously.
 */
public class SizeAnimation extends Animation {

    private final View view;
    private final int fromSize;
    private final int toSize;

    public SizeAnimation(View v, int fromSize, int toSize) {
        view = v;
        this.fromSize = fromSize;
        this.toSize = toSize;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation, truncated toward zero. For example, from 100 to 200 at 0.25 gives
        // 125.
        int w = fromSize + (int) ((toSize - fromSize) * interpolatedTime);
        view.getLayoutParams().height = w;
        view.getLayoutParams().width = w;
        // Changing the layout params alone does not re-measure the view; requestLayout applies the
        // new size on this frame.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
