/*
 * Runnable that calls prepare on its CaptureLoop when run.
 */
package com.norratia.app.camera;

class PrepareTask implements Runnable {

    final CaptureLoop owner;

    PrepareTask(CaptureLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.prepare();
    }
}
