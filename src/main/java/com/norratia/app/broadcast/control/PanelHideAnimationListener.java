/*
 * Attached by goLive to the panel hide animation. When the panel has hidden, the face cam animates
 * back to the position saved in faceKamState, and FaceKamRestoreListener re-enables its
 * interaction after that move.
 */
package com.norratia.app.broadcast.control;

import android.animation.Animator;

class PanelHideAnimationListener implements Animator.AnimatorListener {

    final BroadcastPanelPresenter presenter;

    PanelHideAnimationListener(BroadcastPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.presenter.view.faceKamView.animateTo(
                this.presenter.model.faceKamState.getPreviousLocationX(),
                this.presenter.model.faceKamState.getPreviousLocationY(),
                new FaceKamRestoreListener(this));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
