/*
 * Draws the wrapped drawable clipped to a circle that grows with the drawable's level, rather than
 * the straight strip a plain ClipDrawable reveals. Gravity sets where that circle is centred
 * within the bounds.
 */
package com.norratia.app.view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A clip drawable that animates outwards in circular motion instead
 */
public class CircularClipDrawable extends ClipDrawable {

    private Drawable drawable;
    private int gravity;

    /**
     * Scratch objects reused on every draw call.
     */
    private Rect tmpRect = new Rect();
    private Path tmpPath = new Path();

    public CircularClipDrawable(Drawable drawable, int gravity) {
        super(drawable, gravity, HORIZONTAL);
        this.drawable = drawable;
        this.gravity = gravity;
    }

    @Override
    public void draw(Canvas canvas) {
        if (getLevel() == 0) {
            return;
        }

        // Levels run 0 to 10000, so level 5000 on 100x60 bounds gives w 50, h 30 and a radius of
        // 50.
        float fraction = getLevel() / 10000.0f;

        Rect bounds = getBounds();
        int w = (int) (bounds.width() * fraction);
        int h = (int) (bounds.height() * fraction);
        int r = Math.max(w, h);
        // Gravity places an r-by-r square inside the bounds, and the centre of that square becomes
        // the circle's centre.
        Gravity.apply(gravity, r, r, bounds, tmpRect);
        tmpPath.rewind();
        tmpPath.addCircle(tmpRect.exactCenterX(), tmpRect.exactCenterY(), r, Path.Direction.CCW);
        if (fraction > 0) {
            // Saving and restoring keeps the circular clip from applying to later drawing on the
            // same canvas.
            canvas.save();
            canvas.clipPath(tmpPath);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
