package com.norratia.app.view.utils;

import android.content.Context;
import android.content.res.ColorStateList;

import com.norratia.app.R;

/**
 * ColorStateList with dark colour when disabled, the given colour when pressed
 * and the primary colour otherwise.
 */
public class EditProfileColorStateList extends ColorStateList {
    public EditProfileColorStateList(Context context, int pressedColor) {
        // Order matters: the first matching state set wins, so disabled overrides pressed, and the
        // empty set matches every state and must stay last.
        super(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, new int[]{}},
                new int[]{
                        context.getResources().getColor(R.color.ColorPrimaryDark),
                        pressedColor,
                        context.getResources().getColor(R.color.ColorPrimary)});
    }

}
