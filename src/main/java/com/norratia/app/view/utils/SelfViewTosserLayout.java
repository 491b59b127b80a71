package com.norratia.app.view.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norratia.app.view.ViewTosserLayout;

/**
 * ViewTosserLayout that tosses by itself: every tap anywhere on it tosses from the tap point. The
 * touch still goes on to the children.
 */
public class SelfViewTosserLayout extends ViewTosserLayout {

    public SelfViewTosserLayout(Context context) {
        super(context);
    }

    public SelfViewTosserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfViewTosserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // tossFrom(Rect) takes screen coordinates, like tossFrom(View).
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            tossFrom(new Rect(x, y, x, y));
        }
        return false;
    }
}
