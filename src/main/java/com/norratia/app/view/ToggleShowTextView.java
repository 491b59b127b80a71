/*
 * Every constructor applies the collapsed limits, overriding any maxLines or ellipsize from XML.
 * toggle flips mExpanded and either lifts the limits or reapplies them through collapse.
 */
package com.norratia.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows a few lines, ellipsized, until toggled to show all of it; toggling again
 * collapses it.
 */
public class ToggleShowTextView extends TextView {

    private static final int COLLAPSED_LINES = 2;

    /**
     * False matches the collapsed state the constructors set, so the first toggle expands.
     */
    private boolean mExpanded = false;

    public ToggleShowTextView(Context context) {
        super(context);
        collapse();
    }

    public ToggleShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapse();
    }

    public ToggleShowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapse();
    }

    private void collapse() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
    }

    public void toggle() {
        mExpanded = !mExpanded;
        if (mExpanded) {
            // Ellipsis is cleared along with the line limit so the expanded text is not cut.
            setEllipsize(null);
            setMaxLines(Integer.MAX_VALUE);
        } else {
            collapse();
        }
    }
}
