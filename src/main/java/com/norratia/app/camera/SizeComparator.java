package com.norratia.app.camera;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by area, width times height, computed as a long so large sizes don't overflow.
 */
class SizeComparator implements Comparator<Size> {

    @Override
    public int compare(Size lhs, Size rhs) {
        return Long.signum((long) lhs.getWidth() * lhs.getHeight()
                - (long) rhs.getWidth() * rhs.getHeight());
    }
}
