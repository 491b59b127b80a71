/*
 * When its animation ends, it starts a second animation to PanelPosition.ORIGINAL and chains
 * ReceiverUnregisterListener, which reaches the same owner through this listener's reference.
 */
package com.norratia.app.broadcast.control;

import android.animation.Animator;

class ResetPositionListener implements Animator.AnimatorListener {

    final BroadcastPresenter owner;

    ResetPositionListener(BroadcastPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        this.owner.animateToCorner(PanelPosition.ORIGINAL,
                new ReceiverUnregisterListener(this));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
