package com.norratia.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norratia.app.server.model.User;
import com.norratia.app.utils.ViewUtils;

/**
 * Extends TextView to allow a badge (group icon) to appear to the side
 * of a username.
 */
public class BadgedUsernameTextView extends TextView {

    /**
     * Badge height relative to text size: 20px text gives a 24px badge.
     */
    private static final double BADGE_SCALE = 1.2;

    public BadgedUsernameTextView(Context context) {
        super(context);
    }

    public BadgedUsernameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgedUsernameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BadgedUsernameTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void addBadge(User user) {
        addBadge(user, true);
    }

    /**
     * Adds a badge to the side of the text.
     * A badge can only be set if 'user' has group information.
     */
    public void addBadge(User user, boolean isRight) {
        // Without a user or groups nothing changes, so a badge set earlier stays in place.
        if (user == null || user.groups == null) {
            return;
        }

        Drawable badge = ViewUtils.getBadgeDrawable(getContext(), user.groups);
        // Scaling must come first, because setCompoundDrawables uses the bounds the drawable
        // already has.
        ViewUtils.scaleDrawableToHeight(badge, getTextSize() * BADGE_SCALE);
        if (isRight) {
            // Clears the other three sides, so only one badge shows at a time.
            setCompoundDrawables(null, null, badge, null);
        } else {
            setCompoundDrawables(badge, null, null, null);
        }
    }
}
