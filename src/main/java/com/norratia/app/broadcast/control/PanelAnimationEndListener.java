/*
 * An animator listener that calls initPanel on the owning BroadcastPresenter when its animation
 * ends. The start, repeat and cancel callbacks do nothing.
 */
package com.norratia.app.broadcast.control;

import android.animation.Animator;

class PanelAnimationEndListener implements Animator.AnimatorListener {

    final BroadcastPresenter owner;

    PanelAnimationEndListener(BroadcastPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.initPanel();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
