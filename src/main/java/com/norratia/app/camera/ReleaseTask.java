/*
 * Runnable that calls release on its CaptureLoop when run.
 */
package com.norratia.app.camera;

class ReleaseTask implements Runnable {

    final CaptureLoop owner;

    ReleaseTask(CaptureLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.release();
    }
}
