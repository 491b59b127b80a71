package com.norratia.app.activity;

class CommentTextFilter implements c.c.c_2<c.a.c.f, Boolean> {
    final VideoPlayerActivity activity;

    CommentTextFilter(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean a(final c.a.c.f input) {
        final String comment = input.b().toString();
        // The result is true only if the text has a non-whitespace character. For example, "  "
        // gives false and " a" gives true.
        return comment.length() > 0 && !comment.matches("\\s*");
    }
}
