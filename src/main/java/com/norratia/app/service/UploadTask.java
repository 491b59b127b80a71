package com.norratia.app.service;

/**
 * Runs one queued upload on the upload thread.
 */
class UploadTask implements Runnable {
    final UploadService service;

    UploadTask(UploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.uploadNext();
    }
}
