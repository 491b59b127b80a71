/*
 * Handles the server's reply to a profile-creation request for a CreateProfileFragment. Both
 * Retrofit entry points first close the PROFILE_CREATION timed event, which is keyed by this
 * callback instance. Only after that do they touch the fragment, and they stop there if
 * fragment.isActive is false. A full success stores the account, starts RegistrationIntentService
 * and finishes the activity; when the fragment holds an autoPartner, it also sends a follow
 * request that has its own timed event. Every other outcome goes to
 * fragment.handleCreateProfileFailure, and either UI path ends by re-enabling the create button.
 */
package com.norratia.app.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.norratia.app.analytics.Analytics;
import com.norratia.app.server.callbacks.FollowUserCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.service.RegistrationIntentService;
import com.norratia.app.utils.KeyboardUtils;
import com.norratia.app.utils.SessionUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
* Retrofit Callback bound to a {@link CreateProfileFragment}.
*/
class CreateProfileCallback implements Callback<GenericResponse<Account>> {

    final CreateProfileFragment fragment;

    CreateProfileCallback(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shared by success and failure so both report the same keys; the view source is always
     * PROFILE_CREATION_VIEW.
     */
    private Bundle buildAnalyticsExtras(boolean status, String statusReason) {
        Bundle analyticsExtras = new Bundle();
        analyticsExtras.putInt("is_success", status ? 1 : 0);
        analyticsExtras.putString("failure_reason", statusReason);
        analyticsExtras.putSerializable("view_source", Event.ViewSource.PROFILE_CREATION_VIEW);
        return analyticsExtras;
    }

    public void handleProfileResponse(GenericResponse<Account> profileCallback, Response response) {
        // status is true only for a non-null body whose status equals OK, and statusReason is
        // filled only when a status exists and is not OK; a null body or a null status gives false
        // and a null reason.
        boolean status = profileCallback != null && profileCallback.status != null && profileCallback.status.equals(StatusCode.OK);
        String statusReason = (profileCallback != null && profileCallback.status != null && !profileCallback.status.equals(StatusCode.OK)) ?
            profileCallback.status.status_reason : null;
        Bundle analyticsExtras = buildAnalyticsExtras(status, statusReason);
        // The new account id is added only on success, and only when the account object itself is
        // present.
        if (status && profileCallback.response != null)
        {
            analyticsExtras.putString("user_registration_id", profileCallback.response.id);
        }
        Analytics.endTimedEvent(this, Event.Name.PROFILE_CREATION, analyticsExtras);

        // Analytics has already been sent at this point, so the event is recorded even when the
        // fragment is no longer active.
        if (!fragment.isActive) {
            return;
        }

        // Success also needs a non-null account and fragment.isResumed(). Otherwise the response goes down
        // the failure path, even when the status is OK.
        if ((profileCallback != null) && (profileCallback.status != null) && (profileCallback.status.equals(StatusCode.OK)) && (profileCallback.response != null) && (fragment.isResumed()))
        {
            Intent service = new Intent(fragment.getActivity().getApplicationContext(), RegistrationIntentService.class);
            fragment.getActivity().getApplicationContext().startService(service);
            SessionUtils.setAccount(profileCallback.response);
            KeyboardUtils.hideKeyboard(fragment.getView(), fragment.getActivity());
            // The follow request below is sent after finish(); it uses only the autoPartner id the
            // fragment already holds.
            fragment.getActivity().finish();

            if (fragment.autoPartner != null)
            {
                Bundle autoPartnerFollowExtras = new Bundle();
                autoPartnerFollowExtras.putString("followed_user_id", fragment.autoPartner.followUserId);
                autoPartnerFollowExtras.putSerializable("view_source", Event.ViewSource.AUTO_PARTNER);
                Callback<GenericResponse<FollowResponse>> autoPartnerCallback = new FollowUserCallback(FollowType.Type.AUTO_PARTNER, autoPartnerFollowExtras);
                // The timed event is keyed by the same callback object that is passed to follow(),
                // just as this class ends its own event with this.
                Analytics.startTimedEvent(autoPartnerCallback, Event.Name.FOLLOW_USER);
                AppServerClient.getAppServer().follow(fragment.autoPartner.followUserId, new FollowType(FollowType.Type.AUTO_PARTNER), autoPartnerCallback);
            }
        }
        else {
            fragment.handleCreateProfileFailure(profileCallback);
        }
        fragment.createProfileButton.setEnabled(true);
    }

    @Override
    public void failure(RetrofitError error) {
        Bundle analyticsExtras = buildAnalyticsExtras(false, null);
        Analytics.endTimedEvent(this, Event.Name.PROFILE_CREATION, analyticsExtras);
        if (!fragment.isActive) {
            return;
        }
        // A transport error takes the same failure path as a null response body.
        fragment.handleCreateProfileFailure(null);
        fragment.createProfileButton.setEnabled(true);
    }

    @Override
    public void success(GenericResponse<Account> profileCallback, Response response) {
        handleProfileResponse(profileCallback, response);
    }
}
