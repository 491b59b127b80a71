package com.norratia.app.activity;

/**
 * Maps each text change to whether the text has a non-whitespace character.
 */
class MessageNotBlankFunction implements c.c.c_2<c.a.c.f, Boolean> {
    final StreamPlayerActivity activity;

    MessageNotBlankFunction(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean a(c.a.c.f textViewAfterTextChangeEvent) {
        String text = textViewAfterTextChangeEvent.b().toString();
        // For example, "  " gives false and " a" gives true.
        return text.length() > 0 && !text.matches("\\s*");
    }
}
