/*
 * RxBinding filter function that maps each after-text-change event to whether the edited text
 * holds anything besides whitespace.
 */
package com.norratia.app.activity;

class MessageNotBlankFunction implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent, Boolean> {
    final StreamPlayerActivity activity;

    MessageNotBlankFunction(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        String text = textViewAfterTextChangeEvent.editable().toString();
        // Example: "" fails the length check, "   " matches \\s* and gives false, and " a" gives
        // true.
        return text.length() > 0 && !text.matches("\\s*");
    }
}
