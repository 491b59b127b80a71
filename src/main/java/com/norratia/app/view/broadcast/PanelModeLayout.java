/*
 * A LinearLayout that slides its children in and out along its orientation by shifting where each
 * child is drawn, without changing the layout. The animationOffset property, 0 when hidden and 1
 * when revealed, is animated by hide and reveal through ObjectAnimator, which calls
 * setAnimationOffset on every frame; that setter invalidates, and drawChild then translates each
 * child. mState tracks the hiding and revealing phases so that a repeated call in the same
 * direction is ignored, and a new hide or reveal cancels the animator already running.
 */
package com.norratia.app.view.broadcast;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class PanelModeLayout extends LinearLayout {

    private static final long ANIMATION_DURATION = 400;

    /**
     * Starts as null, so the first hide or reveal always runs. It is set when an animation starts
     * and again when it ends.
     */
    State mState = null;
    float mAnimationOffset = 0.0f;
    private Animator mAnimator = null;

    public PanelModeLayout(Context context) {
        super(context);
    }

    public PanelModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelModeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pushes a child that lies beyond the revealed edge back to that edge, and never moves a child
     * forward. With width 1000 and offset 0.5, a child at x=700 gets -200 and is drawn at 500,
     * while a child at x=300 gets 0; at offset 0, every child at x≥0 is drawn at 0.
     */
    private float getDxForChild(View child) {
        return Math.min(-(child.getX() - (getMeasuredWidth() * mAnimationOffset)), 0.0f);
    }

    /**
     * Same rule as getDxForChild, using y and the measured height for vertical layouts.
     */
    private float getDyForChild(View child) {
        return Math.min(-(child.getY() - (getMeasuredHeight() * mAnimationOffset)), 0.0f);
    }

    /**
     * Only drawing moves; touch targets stay at the children's laid-out positions.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final float dx = this.getOrientation() == VERTICAL? 0.0f : this.getDxForChild(child);
        final float dy = this.getOrientation() == VERTICAL? this.getDyForChild(child) : 0.0f;

        canvas.save();
        canvas.translate(dx, dy);
        boolean invalidateIssued = super.drawChild(canvas, child, this.getDrawingTime());
        canvas.restore();

        return invalidateIssued;
    }

    /**
     * ObjectAnimator.ofFloat with a single value reads the start from this getter, so an
     * interrupted animation continues from the current offset.
     */
    public float getAnimationOffset() {
        return mAnimationOffset;
    }

    public void hide() {
        hide(null);
    }

    public void hide(final AnimationListener listener) {
        if (mState == State.HIDDEN || mState == State.HIDING)
            return;

        if (mAnimator != null) {
            mAnimator.cancel();
        }

        mAnimator = ObjectAnimator.ofFloat(this, "animationOffset", 0.0f);
        mAnimator.setDuration(ANIMATION_DURATION);
        // Cancelling an animator calls onAnimationCancel and then onAnimationEnd, so this flag
        // keeps an interrupted hide from reporting onHidden or marking the layout HIDDEN.
        mAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    if (listener != null) {
                        listener.onHidden();
                    }
                    // The offset is snapped to its target after the listener has been notified.
                    mState = State.HIDDEN;
                    mAnimationOffset = 0.0f;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {

                    listener.onHiding();
                }
                mState = State.HIDING;
            }
        });
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
    }

    /**
     * Stops a running hide or reveal. Its cancelled flag keeps its listener from being called.
     */
    public void cancel() {
        // After a cancel the state stays HIDING or REVEALING, so a later call in that same
        // direction returns without animating.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    public void reveal() {
        reveal(null );
    }

    /**
     * Mirrors hide, animating the offset toward 1 and passing through REVEALING to REVEALED.
     */
    public void reveal(final AnimationListener listener) {
        if (mState == State.REVEALED || mState == State.REVEALING)
            return;

        if (mAnimator != null) {
            mAnimator.cancel();
        }

        mAnimator = ObjectAnimator.ofFloat(this, "animationOffset", 1.0f);
        mAnimator.setDuration(ANIMATION_DURATION);
        // The flag keeps an interrupted reveal from reporting onRevealed or marking the layout
        // REVEALED.
        mAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!cancelled) {
                    if (listener != null) {
                        listener.onRevealed();
                    }
                    mState = State.REVEALED;
                    mAnimationOffset = 1.0f;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onRevealing();
                }
                mState = State.REVEALING;
            }
        });

        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
    }

    /**
     * Called by the animator on every frame; invalidate makes drawChild redraw the children with
     * the new offset.
     */
    public void setAnimationOffset(float animationOffset) {
        mAnimationOffset = animationOffset;
        invalidate();
    }

    /**
     * For each direction, the "-ing" callback fires when the animation starts and the "-ed"
     * callback fires only if it finishes without being cancelled.
     */
    public interface AnimationListener {
        void onHiding();
        void onHidden();
        void onRevealing();
        void onRevealed();
    }

    enum State {
        HIDDEN, HIDING, REVEALED, REVEALING
    }
} //PanelModeLayout
