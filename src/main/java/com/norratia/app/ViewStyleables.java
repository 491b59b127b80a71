package com.norratia.app;

/**
 * Attribute sets for obtainStyledAttributes, in the index order the views read them. The ids must
 * ascend (aapt numbers attrs in the order res/values/attrs.xml declares them, so that file keeps
 * this order).
 */
public final class ViewStyleables {

    /** 0: useProfileColorForBackground, 1: letterSize, 2: coloredBorder, 3: borderWidth. */
    public static final int[] UserProfileCircleView = {
            R.attr.useProfileColorForBackground,
            R.attr.letterSize,
            R.attr.coloredBorder,
            R.attr.borderWidth
    };

    private ViewStyleables() {
    }
}
