/*
 * Lets ImageView measure normally, then keeps the measured width and replaces the height with nine
 * sixteenths of it, whatever the height spec asked for.
 */
package com.norratia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is always 9/16 of its measured width (video thumbnails).
 */
public class Fixed16x9AspectRatioImageView extends ImageView {

    public Fixed16x9AspectRatioImageView(Context context) {
        super(context);
    }

    public Fixed16x9AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fixed16x9AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer division truncates: a 360 px width gives 3240 / 16 = 202 px.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
