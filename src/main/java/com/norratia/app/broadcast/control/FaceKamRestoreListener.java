/*
 * Final step of the sequence that starts when goLive hides the panel. When the face cam finishes
 * moving back to its previous position, face cam interaction, which goLive disabled, is enabled
 * again.
 */
package com.norratia.app.broadcast.control;

import android.animation.Animator;

class FaceKamRestoreListener implements Animator.AnimatorListener {

    final PanelHideAnimationListener parent;

    FaceKamRestoreListener(PanelHideAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.parent.presenter.view.faceKamView.setAllInteractionEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
