/*
 * Task posted by OverlayController.start that moves the capture controller's view to a corner once
 * the overlay has been attached.
 */
package com.norratia.app.service;

class PostStartRunnable implements Runnable {
    final OverlayController owner;

    PostStartRunnable(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.captureController.minimizeToCorner();
    }
}
