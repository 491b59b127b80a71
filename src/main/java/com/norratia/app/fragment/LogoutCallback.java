/*
 * Handles the result of a Retrofit logout request. Success and failure both record a PROFILE_LOGIN
 * analytics event and clear the stored session. If the profile fragment is still attached to an
 * activity, both paths also cancel all notifications, open the login screen with PROFILE_LOGOUT as
 * the inducing action, and finish the current activity. The outcome counts as success only when
 * the response status equals StatusCode.OK.
 */
package com.norratia.app.fragment;

import android.app.NotificationManager;
import android.os.Bundle;

import com.norratia.app.activity.EngagementType;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.Event.Name;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.SessionUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LogoutCallback implements Callback {
    final ProfileFragment profileFragment;

    LogoutCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    /**
     * Builds the analytics Bundle shared by both outcomes. is_success is stored as 1 or 0, and
     * is_login is always 0, so the PROFILE_LOGIN events from this class carry is_login 0.
     */
    private Bundle buildLogoutExtras(boolean isSuccess, String failureReason) {
        Bundle analyticsExtras = new Bundle();
        analyticsExtras.putInt("is_success", isSuccess ? 1 : 0);
        analyticsExtras.putString("failure_reason", failureReason);
        analyticsExtras.putSerializable("view_source", Event.ViewSource.PROFILE_DETAIL_VIEW);
        analyticsExtras.putInt("is_login", 0);
        return analyticsExtras;
    }

    public void handleLogoutResponse(GenericResponse<?> logoutResponse, Response response) {
        boolean isSuccess;
        // A null body, a null status, or any status other than OK all count as failure.
        if (logoutResponse == null || logoutResponse.status == null || !logoutResponse.status.equals(StatusCode.OK)) {
            isSuccess = false;
        } else {
            isSuccess = true;
        }
        // The failure reason is the server's status_reason only when a status exists and is not
        // OK. A null body, a null status, or success all give a null reason. For example, status
        // OK gives is_success 1 and reason null.
        Bundle analyticsExtras = buildLogoutExtras(isSuccess, (logoutResponse == null || logoutResponse.status == null || logoutResponse.status.equals(StatusCode.OK)) ? null : logoutResponse.status.status_reason);
        // The user id is read here, before clearSession() runs, so the event carries the id of the
        // user being signed out.
        if (SessionUtils.getCurrentUser() != null) {
            analyticsExtras.putString("user_registration_id", SessionUtils.getCurrentUser().id);
        }
        AppEventTracker.trackEvent(this, Event.Name.PROFILE_LOGIN, analyticsExtras);
        // The session is cleared whatever the outcome, so a failed server logout still signs the
        // user out locally.
        SessionUtils.clearSession();
        // getActivity() returns null once the fragment is detached. In that case only the tracking
        // and the session clearing happen.
        if (this.profileFragment.getActivity() != null) {
            NotificationManager nManager = (NotificationManager) this.profileFragment.getActivity().getSystemService("notification");
            nManager.cancelAll();
            Bundle bundle = new Bundle();
            bundle.putSerializable("inducing_action", Event.InducingAction.PROFILE_LOGOUT);
            ActivityNavigator.openLoginActivity(this.profileFragment.getActivity(), EngagementType.DEFAULT, bundle);
            // Finishing after openLoginActivity() keeps the profile activity off the back stack.
            this.profileFragment.getActivity().finish();
        }
    }

    @Override
    public void success(Object o, Response response) {
        // The raw callback object is cast to GenericResponse. The Retrofit Response is passed
        // along, but handleLogoutResponse never reads it.
        handleLogoutResponse((GenericResponse) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // A transport or HTTP error carries no status, so the event gets is_success 0 and a null
        // failure reason. The rest mirrors the success path.
        Bundle analyticsExtras = buildLogoutExtras(false, null);
        if (SessionUtils.getCurrentUser() != null) {
            analyticsExtras.putString("user_registration_id", SessionUtils.getCurrentUser().id);
        }
        AppEventTracker.trackEvent(this, Event.Name.PROFILE_LOGIN, analyticsExtras);
        SessionUtils.clearSession();
        if (this.profileFragment.getActivity() != null) {
            NotificationManager nManager = (NotificationManager) this.profileFragment.getActivity().getSystemService("notification");
            nManager.cancelAll();
            Bundle bundle = new Bundle();
            bundle.putSerializable("inducing_action", Event.InducingAction.PROFILE_LOGOUT);
            ActivityNavigator.openLoginActivity(this.profileFragment.getActivity(), EngagementType.DEFAULT, bundle);
            this.profileFragment.getActivity().finish();
        }
    }
}
