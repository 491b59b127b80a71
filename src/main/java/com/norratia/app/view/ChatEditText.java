/*
 * An EditText that drops its focus when the back key is pressed, before the input method gets the
 * key.
 */
package com.norratia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ChatEditText extends EditText {

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Returning true keeps the back key from going on to the input method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
            return true;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
