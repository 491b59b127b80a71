/*
 * A four-layer heart: a hollow background, a green heart, a second green heart used for the throb,
 * and a circularly clipped green circle with a white heart as the fill. setFilled animates the
 * fill layer's level between 0 and 10000, so the CircularClipDrawable reveals the fill as a
 * growing circle. throb enlarges and fades the throb layer around the heart, using an animator
 * built at the first throb.
 */
package com.norratia.app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.norratia.app.R;

/**
 * A rounded heart shape
 */
public class HeartDrawable extends LayerDrawable {

    /**
     * Holds the last fill animation so that a new setFilled call can cancel it.
     */
    ObjectAnimator fillAnimator;

    /**
     * These indices must match the order of the layer array passed to the superclass constructor.
     */
    private static final int INDEX_HEART_THROB_DRAWABLE = 2;
    private static final int INDEX_HEART_FILL_DRAWABLE = 3;

    /**
     * Used for throb animator
     *
     */
    private AnimatorSet throbAnimator = null;
    /**
     * The share of the width and height added to each side when throbbing; 0.5 doubles both.
     */
    private float throbFraction = 0.5f;

    public HeartDrawable(Context context) {
        this(context, 0.5f);
    }

    public HeartDrawable(Context context, float throbFraction) {
        // mutate gives the throb layer its own state, so fading its alpha does not also fade layer
        // 1, which is loaded from the same resource.
        super(new Drawable[] {
            context.getResources().getDrawable(R.drawable.hollow_heart_background),
            context.getResources().getDrawable(R.drawable.heart_button_green_28dp),
            context.getResources().getDrawable(R.drawable.heart_button_green_28dp).mutate(),
            new CircularClipDrawable(new LayerDrawable(new Drawable[] {
                context.getResources().getDrawable(R.drawable.solid_green_circle),
                context.getResources().getDrawable(R.drawable.heart_white_24dp)
            }), Gravity.CENTER)
        });
        this.throbFraction = throbFraction;

        // Set insets for images
        int insetPx = context.getResources().getDimensionPixelSize(R.dimen.heart_inset);
        // Layers 1 and 2 get the same inset, so the throb heart starts exactly over the static
        // one.
        setLayerInset(1, insetPx, insetPx, insetPx, insetPx);
        setLayerInset(INDEX_HEART_THROB_DRAWABLE, insetPx, insetPx, insetPx, insetPx);

        // Manually set the fill percent
        getDrawable(INDEX_HEART_FILL_DRAWABLE).setLevel(0);
    }

    /**
     * Creates throb animator
     */
    private void initializeThrobAnimator() {

        // The bounds are copied and captured once here, so every throb keeps the size the drawable
        // had at its first throb.
        final Rect initialBounds = new Rect(getBounds());
        Rect throbBounds = new Rect(initialBounds);

        int w = initialBounds.right - initialBounds.left;
        int h = initialBounds.bottom - initialBounds.top;

        // With 28x28 bounds and a fraction of 0.5, 14 is taken from left and top and added to
        // right and bottom, giving 56x56; the compound assignments truncate to int.
        throbBounds.left   -= w * throbFraction;
        throbBounds.right  += w * throbFraction;
        throbBounds.top    -= h * throbFraction;
        throbBounds.bottom += h * throbFraction;

        // Animate fade out
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofInt(getDrawable(INDEX_HEART_THROB_DRAWABLE), "alpha",
                                                              255, 192, 0);
        // Alpha goes 255, then 192, then 0 over 200 ms, in step with the expansion.
        fadeOutAnimator.setDuration(200);

        // Animate expand
        ObjectAnimator expandAnimator = ObjectAnimator.ofObject(getDrawable(INDEX_HEART_THROB_DRAWABLE), "bounds",
                new TypeEvaluator<Rect>() {
                    @Override
                    public Rect evaluate(float v, Rect start, Rect end) {
                        // Each edge moves linearly; at v 0.5, a left edge going from 0 to -14 is
                        // at -7.
                        Rect mid = new Rect(start);
                        mid.left   += (end.left - start.left) * v;
                        mid.right  += (end.right - start.right) * v;
                        mid.bottom += (end.bottom - start.bottom) * v;
                        mid.top    += (end.top - start.top) * v;
                        return mid;
                    }
                },
                initialBounds, throbBounds);
        expandAnimator.setDuration(200);

        throbAnimator = new AnimatorSet();
        throbAnimator.play(fadeOutAnimator).with(expandAnimator);
    }

    public void setFilled(boolean filled) {
        if (fillAnimator != null) {
            fillAnimator.cancel();
        }
        // Only the target level is given, so a reversal midway continues from the current level.
        fillAnimator = ObjectAnimator.ofInt(getDrawable(INDEX_HEART_FILL_DRAWABLE), "level", filled ? 10000 : 0);
        fillAnimator.setDuration(200);
        fillAnimator.start();
    }

    /**
     * Throb the heart
     */
    public void throb() {
        if (throbAnimator == null) {
            initializeThrobAnimator();
        }

        // Cancel then start restarts a running throb from full alpha and the original bounds.
        // After a throb ends, the layer stays enlarged and transparent until the next throb.
        throbAnimator.cancel();
        throbAnimator.start();
    }
}
