/*
 * A LinearLayout that starts fully transparent and fades its alpha to 1 or 0 on request. It turns
 * VISIBLE when a fade-in starts and GONE when a fade-out ends, and a new fade cancels any fade
 * still running.
 */
package com.norratia.app.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FadeLinearLayout extends LinearLayout {

    private ValueAnimator mFader;

    public FadeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only alpha is set here, so the view's visibility stays as the layout set it until the
        // first fade.
        setAlpha(0.0f);
    }

    /**
     * Fades the layout in/out
     *
     * @param fadeIn true if it is fading in, false if it is fading out
     */
    public void fade(final boolean fadeIn) {
        final float toAlpha = fadeIn ? 1.0f : 0.0f;
        // Cancelling ends the old fade, so its end handler may set GONE before the new fade's
        // start handler sets VISIBLE again.
        if (mFader != null) {
            mFader.cancel();
        }

        // Only the end value is given, so the fade runs from the current alpha, including a value
        // left by a cancelled fade.
        mFader = ObjectAnimator.ofFloat(this, "alpha", toAlpha);
        mFader.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility changes only when a fade-in starts and when a fade-out ends, so the
                // view stays on screen through both fades.
                if (toAlpha > 0.0f) {
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toAlpha == 0.0f) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mFader.start();
    }
}
