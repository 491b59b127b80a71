/*
 * Rx action that takes a Boolean from each emission and sets the activity's post button to both
 * activated and enabled by that one value.
 */
package com.norratia.app.activity;

class PostButtonEnableAction implements rx.functions.Action1 {
    final StreamPlayerActivity activity;

    PostButtonEnableAction(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    public void updatePostButton(Boolean nonEmpty) {
        this.activity.postButton.setActivated(nonEmpty.booleanValue());
        this.activity.postButton.setEnabled(nonEmpty.booleanValue());
    }

    @Override
    public void call(Object obj) {
        // The raw Action1 receives Object, so an emission that is not a Boolean fails at this
        // cast.
        updatePostButton((Boolean) obj);
    }
}
