/*
 * Shows a full-width trash target in a separate overlay window anchored to the bottom of the
 * screen, fading it in and out and enlarging its icon on request. The window is not touchable, so
 * touches go through to windows below and callers hit-test against getTrashViewRect instead.
 * showTrashView attaches the window when needed and fades it in, hideTrashView fades it out and
 * sets it GONE once the fade completes, and removeTrashView detaches it. The mFadingUp and
 * mFadingDown flags turn repeated show or hide calls into no-ops until the opposite call is made.
 */
package com.norratia.app.view.broadcast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;

public class TrashView {

    public static final int TRASH_ANIMATION_DURATION = 300;
    private static final float DEFAULT_ICON_SCALE = 1.0f;
    private static final float LARGE_ICON_SCALE = 1.5f;

    private static final float ALPHA_TRANSPARENT = 0.0f;
    private static final float ALPHA_OPAQUE = 1.0f;
    private static final float ALPHA_UNKNOWN = -1.0f;

    /**
     * Set by ButterKnife.bind in the constructor; package-private so TrashView$$ViewBinder can
     * write them.
     */
    @Bind(R.id.trashIconImageView) ImageView mTrashIconImageView;
    @Bind(R.id.intersectArea) ViewGroup mInteractView;

    private WindowManager mWindowManager;
    View mRoot;

    /**
     * At most one of these is true after a show or hide; both start false, so the first show or
     * hide always runs.
     */
    private boolean mFadingUp = false;
    private boolean mFadingDown = false;

    WindowManager.LayoutParams mParams;
    ObjectAnimator mFadingAnimator;

    private AnimatorSet mScalingAnimator;

    public TrashView(Context context, WindowManager windowManager) {
        mWindowManager = windowManager;
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.BOTTOM;

        // Starts transparent and GONE, so the first show fades in from 0.
        mRoot = LayoutInflater.from(context).inflate(R.layout.view_trash_root, null);
        mRoot.setAlpha(ALPHA_TRANSPARENT);
        mRoot.setVisibility(View.GONE);

        ButterKnife.bind(this, mRoot);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        if (display != null) {
            display.getMetrics(displayMetrics);
        }
    }

    /**
     * The fade starts from the root's current alpha, so a hide that interrupts a show fades down
     * from wherever the show reached. No duration is set, so the ObjectAnimator default of 300 ms
     * applies.
     */
    private void fadeRootAlphaTo(final float alpha) {
        if (null != mRoot) {

            if (mFadingAnimator != null) {
                mFadingAnimator.cancel();
            }

            mFadingAnimator = ObjectAnimator.ofFloat(mRoot, "alpha", alpha);

            mFadingAnimator.addListener(new Animator.AnimatorListener() {
                private boolean mCancelled = false;

                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a fade to transparent that completes sets GONE; a fade-out cancelled by
                    // showTrashView leaves the view visible.
                    if (alpha == ALPHA_TRANSPARENT && !mCancelled) {
                        mRoot.setVisibility(View.GONE);
                    }

                    // Detaches this listener so the finished animator no longer refers to it.
                    mFadingAnimator.removeListener(this);
                }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });

            mFadingAnimator.start();
        }
    }

    /**
     * Cancelling the previous set stops the icon at its current scale, and the new animators start
     * from there.
     */
    private void scaleTrashIconTo(float scale) {
        if (null != mTrashIconImageView) {

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mTrashIconImageView, "scaleX", scale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mTrashIconImageView, "scaleY", scale);
            scaleX.setDuration(TRASH_ANIMATION_DURATION);
            scaleY.setDuration(TRASH_ANIMATION_DURATION);

            if (mScalingAnimator != null) {
                mScalingAnimator.cancel();
            }

            mScalingAnimator = new AnimatorSet();
            mScalingAnimator.playTogether(scaleX, scaleY);
            mScalingAnimator.start();
        }
    }

    /**
     * Writes the intersect area's screen bounds into the caller's Rect; the size is zero until it
     * has been laid out.
     */
    public void getTrashViewRect(Rect viewRect) {

        int[] xy = new int[2];
        mInteractView.getLocationOnScreen(xy);

        viewRect.set(xy[0], xy[1], xy[0] + mInteractView.getWidth(), xy[1] + mInteractView.getHeight());
    }

    public void hideTrashView() {
        if (!mFadingDown) {
            mFadingDown = true;
            mFadingUp = false;

            fadeRootAlphaTo(ALPHA_TRANSPARENT);
        }
    }

    /**
     * Stays true during a fade-out and becomes false only once that fade completes and sets GONE.
     */
    public boolean isOpen() {
        return mRoot.getVisibility() != View.GONE;
    }

    public void removeTrashView() {
        if (mRoot.isAttachedToWindow()) {
            mWindowManager.removeView(mRoot);
        }
    }

    /**
     * Attaching happens only when the root is detached; if addView fails, the fade below still
     * runs on the unattached view.
     */
    public void showTrashView() {
        if (!mRoot.isAttachedToWindow()) {
            try {
                mWindowManager.addView(mRoot, mParams);
            } catch (IllegalStateException e) {
                // if it fails to attach the view to the window manager
            }
        }

        if (!mFadingUp) {
            mFadingUp = true;
            mFadingDown = false;

            // VISIBLE must be set before the fade, because a finished fade-out left the root GONE.
            mRoot.setVisibility(View.VISIBLE);
            fadeRootAlphaTo(ALPHA_OPAQUE);
        }
    }

    /**
     * Returns the icon to scale 1.0 over 300 ms.
     */
    public void trashAnimationScaleDown() {
        scaleTrashIconTo(DEFAULT_ICON_SCALE);
    }

    /**
     * Grows the icon to 1.5 times its size over 300 ms.
     */
    public void trashAnimationScaleUp() {
        scaleTrashIconTo(LARGE_ICON_SCALE);
    }
}
