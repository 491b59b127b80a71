package com.norratia.app.fragment;

/**
 * Emits the length of the event's b() value as an Integer.
 */
class TextLengthMapper implements c.c.c_2<c.a.c.f, Integer> {
    final ShareFragment fragment;

    TextLengthMapper(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public Integer a(c.a.c.f onTextChangeEvent) {
        return Integer.valueOf(onTextChangeEvent.b().length());
    }
}
