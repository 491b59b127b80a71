package com.norratia.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norratia.app.R;

/**
 * A vertical layout that supports piecewise hiding view.
 * The layout uses the number of children, and where the toggle button is in the order
 * to determine which views are hideable and which aren't.
 */
public class PiecewiseHidingLayout extends RelativeLayout {

    /**
     * Children after the one with id toggleHideInfoImageView in child order are hideable; that
     * view and those before it always stay.
     */
    GestureDetector gestureDetector;
    ObjectAnimator translationAnimator;

    private boolean didReverseLayout = false;

    public PiecewiseHidingLayout(Context context) {
        super(context);
        initialize(context);
    }

    public PiecewiseHidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PiecewiseHidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Returns the total hideable length
     */
    final int getTotalHideableHeight() {
        // Iterate to view with toggle hide id
        int total = 0;
        // Sums from the last child back to the toggle, excluding the toggle; with no toggle every
        // child counts. Heights 50, 30 (toggle), 40, 60 give 100.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getId() == R.id.toggleHideInfoImageView) {
                break;
            }
            total += getChildAt(i).getHeight();
        }
        return total;
    }

    private void initialize(Context context) {
        gestureDetector = new GestureDetector(context, moreInfoGestureListener);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the toggle gets gesture handling, so drags elsewhere do not move the layout.
        if (child.getId() == R.id.toggleHideInfoImageView) {
            // Toggle hide info image view holds more info toggle
            child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The detector does not handle the up event after a drag, so the layout
                    // settles. A tap is handled by onSingleTapUp and does not settle.
                    boolean someEventHandled = gestureDetector.onTouchEvent(motionEvent);
                    if (!someEventHandled) {
                        // Settle when the gesture ends without being handled by the detector
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL ||
                            motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            settle();
                            someEventHandled = true;
                        }
                    }
                    return someEventHandled;
                }
            });
        }

        // Reset this flag since we changed the layout
        didReverseLayout = false;
    }

    /**
     * Helper function to cancel the settle animation
     */
    public void cancelAnimation() {
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
    }

    public void hide() {
        cancelAnimation();
        // The animator calls setTranslationY below, so every frame is clamped and the children are
        // repositioned.
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", -getTotalHideableHeight());
        translationAnimator.start();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reverse the children's drawing order once after the children change
        if (!didReverseLayout) {
            // bringToFront moves a child to the end of the list, so this loop reverses it: A, B, C
            // becomes C, B, A. Every index-based loop here sees that reversed order after the
            // first layout.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                getChildAt(i).bringToFront();
            }
            didReverseLayout = true;
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Override Y translation setter so that we can choose how we translate
     * components depending on the scroll position.
     *
     * Scrolled position between (0, negative height)
     */
    @Override
    public void setTranslationY(float y) {
        // Bounds check before setting translation
        int totalHideableHeight = getTotalHideableHeight();
        // Clamps to [-hideable, 0]: with 100 hideable, -130 becomes -100 and 20 becomes 0.
        y = Math.max(Math.min(y, 0), -totalHideableHeight);
        super.setTranslationY(y);

        // If scrolled to the top, everything should be normal
        if (y == -totalHideableHeight) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(0);
            }
            return;
        }

        // Iterate to view with toggle hide id
        int firstHideableChildIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == R.id.toggleHideInfoImageView) {
                // First hideable index, one past the toggle.
                firstHideableChildIndex = i + 1;
                break;
            }
        }

        // Hideable children, from the bottom up
        int total = 0;
        for (int i = getChildCount() - 1; i >= firstHideableChildIndex; i--) {
            View v = getChildAt(i);
            // The hideable part still shown is totalHideableHeight plus translation; 100 and -30
            // give 70. Walking from the last index, children whose running height stays under 70
            // get +30 to cancel the layout's move. The one straddling 70 gets a partial offset,
            // and the rest move with the layout.
            if (v.getHeight() + total < totalHideableHeight + getTranslationY()) {
                // View should be hidden
                v.setTranslationY(-getTranslationY());
            } else if (total < totalHideableHeight + getTranslationY()) {
                // View should be in the process of being hidden
                v.setTranslationY(totalHideableHeight - (v.getHeight() + total));
            } else {
                // View should be shown
                v.setTranslationY(0);
            }
            total += v.getHeight();
        }
    }

    private GestureDetector.OnGestureListener moreInfoGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true lets the touch listener consume the down event, so the rest of the
            // gesture reaches the toggle.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
            // Event Y is relative to the toggle, which moves with the layout; adding the current
            // translation keeps it under the finger.
            float y = motionEvent2.getY() + getTranslationY() - motionEvent1.getY();
            setTranslationY(y);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // Toggle between on or offscreen, animated
            if (translationAnimator != null) {
                translationAnimator.cancel();
            }
            // Any partial offset opens fully; only exactly 0 hides.
            if (getTranslationY() != 0) {
                translationAnimator = ObjectAnimator.ofFloat(PiecewiseHidingLayout.this, "translationY", 0);
            } else {
                translationAnimator = ObjectAnimator.ofFloat(PiecewiseHidingLayout.this, "translationY", -getTotalHideableHeight());
            }
            translationAnimator.start();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are not handled, so release after a fling falls through to settle.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }
    };

    /**
     * Settle view to the nearest child boundary depending on the scroll position.
     */
    public void settle() {
        // Takes whole children from the last index while they fit in the shown part, then snaps to
        // show just those. For heights 40 then 60, 100 hideable and translation -30: 40 fits in 70
        // but 100 does not, so the target is 40 - 100 = -60.
        int totalHideableHeight = getTotalHideableHeight();
        int total = 0;
        int i = getChildCount() - 1;
        while (i >= 0) {
            View v = getChildAt(i);
            if (v.getHeight() + total > totalHideableHeight + getTranslationY()) {
                break;
            }
            total += v.getHeight();
            i--;
        }

        cancelAnimation();
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", total - totalHideableHeight);
        translationAnimator.start();
    }

    /**
     * Goes through the clamped setter.
     */
    public void translateBy(float dY) {
        setTranslationY(getTranslationY() + dY);
    }
}
