package com.norratia.app.utils;

import a.a.a.r;
import a.a.a.y;

import org.json.JSONObject;

/**
 * Records the result and notifies every listener queued before it arrived, all under
 * DeepLinkHelper.lock so registerListener can't slip in between.
 */
final class DeepLinkListener implements r {

    @Override
    public void a(JSONObject referringParams, y error) {
        synchronized (DeepLinkHelper.lock) {
            DeepLinkHelper.initialized = true;
            DeepLinkHelper.referringParams = referringParams;
            DeepLinkHelper.branchError = error;

            for (r listener : DeepLinkHelper.pendingListeners.keySet()) {
                listener.a(referringParams, error);
            }

            // Cleared after notifying, so listeners registered later are called directly by
            // registerListener instead.
            DeepLinkHelper.pendingListeners.clear();
        }
    }
}
