/*
 * Runnable that calls finish on its CaptureLoop when run.
 */
package com.norratia.app.camera;

class FinishTask implements Runnable {

    final CaptureLoop owner;

    FinishTask(CaptureLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finish();
    }
}
