package com.norratia.app.view.utils;

/**
 * Implementations return true to stop any further handling of the back key.
 */
public interface OnBackPressedListener {
    /**
     * @return whether the event was consumed or not
     */
    public boolean onBackPressed();
}
