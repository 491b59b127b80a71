/*
 * Pairs a Handler with a CaptureListener so the two can be stored and matched as one listener
 * registration.
 */
package com.norratia.app.service;

import android.os.Handler;

public class ListenerRegistration {
    private Handler handler;
    private CaptureListener listener;

    public ListenerRegistration(Handler h, CaptureListener l) {
        handler = h;
        listener = l;
    }

    public Handler getHandler() {
        return handler;
    }

    public CaptureListener getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object object) {
        if (object != null) {
            if (getClass().equals(object.getClass())) {
                ListenerRegistration o = (ListenerRegistration)object;
                // Handler and listener are compared with equals, a null matching only a null; the
                // same listener registered with two different Handlers therefore gives two unequal
                // registrations.
                boolean handlerEquals = getHandler() == null ? o.getHandler() == null : getHandler().equals(o.getHandler());
                boolean listenerEquals = getListener() == null ? o.getListener() == null : getListener().equals(o.getListener());
                return handlerEquals && listenerEquals;
            } else if (object.getClass().equals(CaptureListener.class)) {
                return getListener() == null ? object == null : getListener().equals(object);
            } else {
                return false;
            }
         }
        return false;
    }
}
