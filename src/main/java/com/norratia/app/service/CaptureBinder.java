/*
 * Binder handed out by CaptureService for in-process binding; it returns the CaptureService passed
 * at construction, so a bound client can call that service's methods directly.
 */
package com.norratia.app.service;

import android.os.Binder;

public class CaptureBinder extends Binder {
    final CaptureService service;

    public CaptureBinder(CaptureService parent) {
        this.service = parent;
    }

    public CaptureService getService() {
        return service;
    }

}
