package com.norratia.app.fragment;

/**
 * Emits the length of the event's text() value as an Integer.
 */
class TextLengthMapper implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Integer> {
    final ShareFragment fragment;

    TextLengthMapper(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public Integer call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent onTextChangeEvent) {
        return Integer.valueOf(onTextChangeEvent.text().length());
    }
}
