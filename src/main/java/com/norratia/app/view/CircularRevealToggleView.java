/*
 * Stacks two full-size labels in a FrameLayout and keeps the top label's visibility matched to the
 * view's activated state. setActivated and animateActivated each cancel a running reveal before
 * changing the state, so at most one animator drives the top label. The animator's end listener
 * settles the final visibility from isActivated() rather than from the value the animation started
 * with.
 */
package com.norratia.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norratia.app.R;

/**
 * Two-state toggle (follow / following). The inactive label lies underneath; the active label lies
 * on top and is shown when the view is activated. animateActivated reveals or hides the active
 * label with a circular reveal from the centre; setActivated switches at once.
 */
public class CircularRevealToggleView extends FrameLayout {

    private static final int REVEAL_DURATION_MS = 250;

    private TextView mInactiveView;
    private TextView mActiveView;
    private Animator mRevealAnimator;

    public CircularRevealToggleView(Context context) {
        super(context);
        initialize(context);
    }

    public CircularRevealToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CircularRevealToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        int green = context.getResources().getColor(R.color.norratiaGreen);
        int white = context.getResources().getColor(R.color.white);

        mInactiveView = createLabel(context, R.string.follow, green, white);
        mActiveView = createLabel(context, R.string.following, white, green);
        addView(mInactiveView);
        addView(mActiveView);
        // Matches the top label to any activated state already set; setActivated skips the
        // visibility step while the labels do not exist yet, which is what its null check covers.
        mActiveView.setVisibility(isActivated() ? View.VISIBLE : View.INVISIBLE);
    }

    private TextView createLabel(Context context, int textResId, int backgroundColor, int textColor) {
        TextView label = new TextView(context);
        label.setText(textResId);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(backgroundColor);
        label.setTextColor(textColor);
        // Horizontal padding of 12 dp in pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, 0, padding, 0);
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return label;
    }

    /**
     * The label shown while activated.
     */
    public View getActiveView() {
        return mActiveView;
    }

    @Override
    public void setActivated(boolean activated) {
        // Cancelling ends the animator, whose end listener applies the old state; the visibility
        // line below then overrides it with the new one, so it must stay after super.setActivated.
        cancelReveal();
        super.setActivated(activated);
        if (mActiveView != null) {
            mActiveView.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Like setActivated, with a circular reveal (activating) or conceal (deactivating) of the
     * active label. Without a size yet it switches at once.
     */
    public void animateActivated(final boolean activated) {
        // The reveal needs an attached, laid-out view, and a zero size would also give a zero
        // radius, so these cases switch at once.
        if (!isAttachedToWindow() || getWidth() == 0 || getHeight() == 0) {
            setActivated(activated);
            return;
        }
        cancelReveal();
        super.setActivated(activated);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Distance from the centre to a corner, so the full circle covers the whole view: 200×80
        // px gives centre (100, 40) and a radius of about 107.7.
        float radius = (float) Math.hypot(centerX, centerY);

        // Visible in both directions: a concealing circle shrinks over the visible label, and the
        // end listener hides it afterwards.
        mActiveView.setVisibility(View.VISIBLE);
        mRevealAnimator = ViewAnimationUtils.createCircularReveal(mActiveView, centerX, centerY,
                activated ? 0f : radius, activated ? radius : 0f);
        mRevealAnimator.setDuration(REVEAL_DURATION_MS);
        mRevealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mActiveView.setVisibility(isActivated() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mRevealAnimator.start();
    }

    private void cancelReveal() {
        if (mRevealAnimator != null) {
            Animator animator = mRevealAnimator;
            mRevealAnimator = null;
            animator.cancel();
        }
    }
}
