/*
 * Keeps one shared list of frame listeners and calls each one for every frame that is reported.
 * The registry is created on the first static call. Listeners are held only by weak references, so
 * registering one does not keep it alive. notifyFrame calls each live listener in registration
 * order. Both dispatch and unregister drop entries whose listener has been collected. There is no
 * locking around the list.
 */
package com.norratia.app.encoder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class FrameListenerRegistry {
    /**
     * Created by getInstance the first time any static method runs, and kept after that.
     */
    private static FrameListenerRegistry instance = null;

    /**
     * Weak references only: a listener that nothing else holds strongly can be collected at any
     * GC, and after that it stops receiving frames without any error.
     */
    private LinkedList<WeakReference<FrameListener>> listeners;

    /**
     * Package-private, so code in this package can build separate registries, but the static
     * methods always use the shared one.
     */
    FrameListenerRegistry() {
        listeners = new LinkedList<WeakReference<FrameListener>>();
    }

    private static FrameListenerRegistry getInstance() {
        if (instance == null) {
            instance = new FrameListenerRegistry();
        }

        return instance;
    }

    public static void notifyFrame(FrameType framePriority, long durationUs, int bufferSizeBytes) {
        getInstance().dispatchFrame(framePriority, durationUs, bufferSizeBytes);
    }

    public static void register(FrameListener listener) {
        // Registering the same listener twice adds two entries, so it gets two calls per frame
        // until unregister removes both.
        getInstance().add(listener);
    }

    private void dispatchFrame(FrameType framePriority, long durationUs, int bufferSizeBytes) {
        Iterator<WeakReference<FrameListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<FrameListener> weakRef = iter.next();

            // add always wraps its argument, so a registered null becomes a reference whose get()
            // returns null and is pruned by the check below on the next pass.
            if (weakRef == null) {
                iter.remove();
                continue;
            }

            FrameListener listener = weakRef.get();
            if (listener == null) {
                // listener has been garbage collected, so prune our list
                iter.remove();
                continue;
            }
            listener.onFrame(framePriority, durationUs, bufferSizeBytes);
        }

    }

    public static void unregister(FrameListener listener) {
        getInstance().remove(listener);
    }

    private void add(FrameListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    private void remove(FrameListener listener) {
        if (listener == null) {
            // don't need to remove something that isn't there
            return;
        }
        Iterator<WeakReference<FrameListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<FrameListener> weakRef = iter.next();
            if (weakRef == null) {
                iter.remove();
                continue;
            }
            FrameListener iterListener = weakRef.get();
            if (iterListener == null) {
                // listener has been garbage collected, so prune our list
                iter.remove();
                continue;
            }

            // Compares by identity, not equals(). The loop keeps going, so every duplicate entry
            // of the listener is removed.
            if (iterListener == listener) {
                iter.remove();
            }
        }
    }
}
