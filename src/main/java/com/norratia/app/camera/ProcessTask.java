/*
 * Runnable that calls process on its CaptureLoop when run.
 */
package com.norratia.app.camera;

class ProcessTask implements Runnable {

    final CaptureLoop owner;

    ProcessTask(CaptureLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.process();
    }
}
