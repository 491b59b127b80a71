/*
 * Rx predicate over after-text-change events that passes only text holding a non-whitespace
 * character; for example "  " gives false and " a" gives true.
 */
package com.norratia.app.activity;

class CommentTextFilter implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent, Boolean> {
    final VideoPlayerActivity activity;

    CommentTextFilter(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(final com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent input) {
        final String comment = input.editable().toString();
        return comment.length() > 0 && !comment.matches("\\s*");
    }
}
