/*
 * Shows or hides the on-screen keyboard for a view through the system InputMethodManager;
 * setKeyboardVisible just picks one of the two by its flag.
 */
package com.norratia.app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(
            View v,
            Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isKeyboardUp = imm.isActive();
        // Hiding needs the view's window token, so a view not attached to a window (null token) is
        // left alone, as is an inactive input method.
        if (isKeyboardUp && v.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void setKeyboardVisible(
            View v,
            Context context,
            boolean visible) {

        if (visible) {
            showKeyboard(v, context);
        } else {
            hideKeyboard(v, context);
        }
    }

    public static void showKeyboard(
            View v,
            Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }
}
