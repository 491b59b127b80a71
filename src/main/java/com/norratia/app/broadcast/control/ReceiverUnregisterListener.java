/*
 * Second stage of the chain that ResetPositionListener starts. When the animation back to ORIGINAL
 * ends, the shared owner unregisters its status receiver and then turns face cam interaction back
 * on.
 */
package com.norratia.app.broadcast.control;

import android.animation.Animator;

class ReceiverUnregisterListener implements Animator.AnimatorListener {

    final ResetPositionListener parent;

    ReceiverUnregisterListener(ResetPositionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.parent.owner.unregisterStatusReceiver();
        this.parent.owner.view.faceKamView.setAllInteractionEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
