/*
 * Receives text lengths from an Rx stream. When the length is zero or less, it sets the title
 * field's hint to a title that TextFormatter builds from the fragment's session; otherwise the
 * hint is left unchanged.
 */
package com.norratia.app.fragment;

import com.norratia.app.utils.TextFormatter;

class TitleHintUpdater implements rx.functions.Action1 {
    final ShareFragment fragment;

    TitleHintUpdater(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    public void onTextLengthChanged(Integer textLength) {
        if (textLength.intValue() <= 0) {
            this.fragment.titleEditText.setHint(TextFormatter.latestVideoTitle(this.fragment.getActivity(), this.fragment.session));
        }
    }

    @Override
    public void call(Object o) {
        onTextLengthChanged((Integer) o);
    }
}
