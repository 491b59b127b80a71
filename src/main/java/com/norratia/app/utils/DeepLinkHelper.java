/*
 * Caches the result of the Branch session start and hands it to listeners, whether they register
 * before or after it arrives. initBranch starts the session with a DeepLinkListener, which fills
 * the shared fields under lock and drains the pending listeners. registerListener takes the same
 * lock, so each listener is either queued or called immediately. The getters then read single
 * values out of the cached referring parameters.
 */
package com.norratia.app.utils;

import android.content.Context;

import io.branch.referral.Branch;
import io.branch.referral.Branch.BranchReferralInitListener;
import io.branch.referral.BranchError;

import com.norratia.app.application.NorratiaApplication;
import com.norratia.app.model.AutoFollow;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHelper {
    static final Object lock = new Object();
    static boolean initialized = false;
    private static boolean autoFollowed = false;
    static JSONObject referringParams = null;
    static BranchError branchError = null;
    /**
     * A WeakHashMap used as a set, with placeholder values. Queued listeners are held only weakly,
     * so one no longer referenced elsewhere can drop out before it is called.
     */
    static Map<BranchReferralInitListener, Object> pendingListeners = new WeakHashMap<>();

    public static AutoFollow getAutoFollow() {
        AutoFollow result = null;

        try {
            if (referringParams != null) {
                // getString throws JSONException when a key is missing, so the result stays null
                // unless both keys are present.
                String userId = referringParams.getString("followUserId");
                String username = referringParams.getString("followUsername");
                if (userId != null && username != null) {
                    result = new AutoFollow(userId, username);
                }
            }
        } catch (JSONException ignored) {
        }

        return result;
    }

    private static String getReferringParam(String param) {
        String result = null;

        try {
            if (referringParams != null) {
                result = referringParams.getString(param);
            }
        } catch (JSONException ignored) {
        }

        return result;
    }

    public static void registerListener(BranchReferralInitListener listener) {
        synchronized (lock) {
            if (initialized) {
                // Runs on the caller's thread, with the lock still held, using the cached result.
                listener.onInitFinished(referringParams, branchError);
            } else {
                pendingListeners.put(listener, new Object());
            }
        }
    }

    public static void initBranch(Context context) {
        Branch.getInstance(context.getApplicationContext())
                .initSession(new DeepLinkListener());
    }

    public static void setAutoFollowed(boolean followed) {
        autoFollowed = followed;
    }

    public static String getSessionId() {
        return getReferringParam("sessionId");
    }

    public static String getFollowUserId() {
        return getReferringParam("followUserId");
    }

    /**
     * Unlike initBranch, this registers no callback, so the call itself does not update the cached
     * fields here.
     */
    public static void initSession() {
        Branch.getInstance(NorratiaApplication.getInstance()).initSession();
    }

    public static boolean isAutoFollowed() {
        return autoFollowed;
    }
}
