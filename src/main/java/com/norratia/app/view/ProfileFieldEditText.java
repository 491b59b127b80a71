/*
 * An EditText whose validation state is set from outside and goes back to UNVALIDATED whenever its
 * text changes. It counts as valid only when it is VALIDATED and shows no error.
 */
package com.norratia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ProfileFieldEditText extends EditText {

    public enum State {
        UNVALIDATED,
        VALIDATING,
        VALIDATED
    };

    private State mState = State.UNVALIDATED;

    public ProfileFieldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isValid() {
        return isValidated() && getError() == null;
    }

    public boolean isValidated() {
        return mState == State.VALIDATED;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Any text change resets the state, so an earlier check never vouches for new text.
        mState = State.UNVALIDATED;
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setState(State state) {
        mState = state;
    }
}
