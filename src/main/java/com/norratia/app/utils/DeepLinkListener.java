/*
 * Receives the Branch session result, stores it in DeepLinkHelper's shared fields and passes it on
 * to every listener queued before it arrived.
 */
package com.norratia.app.utils;

import io.branch.referral.Branch.BranchReferralInitListener;
import io.branch.referral.BranchError;

import org.json.JSONObject;

final class DeepLinkListener implements BranchReferralInitListener {

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        synchronized (DeepLinkHelper.lock) {
            DeepLinkHelper.initialized = true;
            DeepLinkHelper.referringParams = referringParams;
            DeepLinkHelper.branchError = error;

            // initialized is set first under the same lock, so no listener can be queued after
            // this drain. Clearing afterwards prevents a second call to any drained listener.
            for (BranchReferralInitListener listener : DeepLinkHelper.pendingListeners.keySet()) {
                listener.onInitFinished(referringParams, error);
            }

            DeepLinkHelper.pendingListeners.clear();
        }
    }
}
