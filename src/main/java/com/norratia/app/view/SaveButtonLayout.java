/*
 * A toolbar widget that shows either a save button or a progress spinner and fades itself in and
 * out as a whole. setState switches which child is visible and calls fade, which animates this
 * layout's alpha and sets its visibility at the start or end of the animation. The widget begins
 * hidden at alpha 0 in the NONE state. If inflating the children fails, both child fields stay
 * null and every setState call is ignored.
 */
package com.norratia.app.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratia.app.R;

public class SaveButtonLayout extends FrameLayout {

    /**
     * NONE hides the widget, SAVE shows the button and LOAD shows the spinner.
     */
    public enum State {
        NONE,
        SAVE,
        LOAD
    }

    private TextView mSaveButton;
    private FrameLayout mProgressBar;
    private State mState;
    /**
     * Holds the latest alpha animator so that the next fade can cancel it first.
     */
    private ValueAnimator mFader;

    public SaveButtonLayout(Context context) {
        super(context);
        initialize(context);
    }

    public SaveButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void fade(final float toAlpha) {
        // Cancelling keeps two animators from driving alpha at once; onAnimationCancel does
        // nothing, so a cancelled fade-out never sets GONE.
        if (mFader != null) mFader.cancel();

        // With one value given, the animation starts from the current alpha, so an interrupted
        // fade continues from where it stopped, e.g. from 0.4 up to 1.
        mFader = ObjectAnimator.ofFloat(SaveButtonLayout.this, "alpha", toAlpha);
        mFader.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The widget must be visible before fading in, but it becomes GONE only after
                // alpha reaches 0.
                if (toAlpha > 0f) {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toAlpha == 0f) {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        mFader.start();
    }

    private void initialize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        mState = State.NONE;
        // Hidden and transparent to match NONE, so the first fade(1) runs from alpha 0.
        setVisibility(View.GONE);
        setAlpha(0f);

        try {
            // Inflated without attaching, then added through super.addView.
            mSaveButton = (TextView)inflater.inflate(R.layout.view_toolbar_save_button, SaveButtonLayout.this, false);
            mProgressBar = (FrameLayout)inflater.inflate(R.layout.view_toolbar_progress_bar, SaveButtonLayout.this, false);
            ProgressBar spinner = (ProgressBar)mProgressBar.findViewById(R.id.spinner);
            spinner.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.ColorPrimary), PorterDuff.Mode.MULTIPLY);

            super.addView(mSaveButton);
            super.addView(mProgressBar);

            Drawable selectable;

            // From Lollipop on, the theme's ripple background is used; older versions use an app
            // drawable drawn as a foreground over both children.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackground};
                TypedArray ta = getContext().obtainStyledAttributes(attrs);
                selectable = ta.getDrawable(0);
                ta.recycle();
            }
            else {
                selectable = getResources().getDrawable(R.drawable.selectable_item);
            }

            setForeground(selectable);
        }
        catch(Exception e) {
            e.printStackTrace();
            mSaveButton = null;
            mProgressBar = null;
        }
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        // Setting the current state again does nothing, so a repeated call does not restart a
        // fade.
        if(state != mState && mSaveButton != null && mProgressBar != null) {
            switch(state) {
                case SAVE: {
                    mSaveButton.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);

                    // Fade in only from hidden or fading out. When already shown, only the children swap.
                    if(getVisibility() == View.GONE || mState == State.NONE) {
                        fade(1.0f);
                    }
                    break;
                }

                case LOAD: {
                    mSaveButton.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);

                    if(getVisibility() == View.GONE || mState == State.NONE) {
                        fade(1.0f);
                    }
                    break;
                }

                case NONE: {
                    // The children are left as they are; the whole layout fades out and becomes
                    // GONE at the end.
                    fade(0.0f);
                    break;
                }
            }

            // Stored after the switch because the fade checks compare against the previous state.
            mState = state;
        }
    }

}
