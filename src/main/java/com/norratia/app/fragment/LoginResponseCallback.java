/*
 * Handles the login request's outcome. success casts the body and hands it to handleLoginResponse.
 * That method decides success, records analytics, restores the fragment's UI and, on success,
 * starts the registration service, stores the account, finishes the activity and may follow a
 * partner. failure covers transport errors. Both paths close the PROFILE_LOGIN analytics event
 * with this callback as its handle.
 */
package com.norratia.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norratia.app.analytics.AppEventTracker;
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

class LoginResponseCallback implements Callback {
  /**
   * Used to start RegistrationIntentService.
   */
  private Context appContext;
  final LoginFragment fragment;

  public void handleLoginResponse(GenericResponse<Account> loginResponse, Response response) {
    boolean success;

    // Success needs a non-null response with an OK status and an account; anything else,
    // including a null response or status, counts as failure.
    if ((loginResponse != null) && (loginResponse.status != null) && (loginResponse.status.equals(StatusCode.OK)) && (loginResponse.response != null)) {
      success = true;
    } else {
      success = false;
    }

    // A reason is taken only from a non-OK status; a null body or an OK status without an account
    // yields failure with a null reason.
    String failureReason = null;
    if ((loginResponse != null) && (loginResponse.status != null) && (!loginResponse.status.equals(StatusCode.OK))) {
      failureReason = loginResponse.status.status_reason;
    }

    Bundle analyticsExtras = buildAnalyticsExtras(success, failureReason);
    // Only the UI steps depend on fragment.active; storing the account, starting the service and
    // following the partner still run after the fragment has gone inactive.
    if (fragment.active) {
      fragment.loginButton.setEnabled(true);
      if (!success) {
        fragment.displayFailureMessage(loginResponse, failureReason);
      }
    }

    if (success) {
      Intent notifIntent = new Intent(appContext, RegistrationIntentService.class);
      appContext.startService(notifIntent);
      SessionUtils.setAccount(loginResponse.response);

      // Added after the shared extras are built, so only successful login events carry the account
      // id.
      analyticsExtras.putString("user_registration_id", loginResponse.response.id);

      // Keyboard hiding and finishing are skipped when fragment.getActivity() returns null.
      if (fragment.getActivity() != null) {
        KeyboardUtils.hideKeyboard(fragment.getView(), fragment.getActivity());
        fragment.getActivity().finish();
      }

      // The follow request gets its own callback and analytics event. startEvent receives that
      // callback before the request is sent.
      if (fragment.autoFollowPartner != null) {
        Bundle followExtras = new Bundle();
        followExtras.putString("followed_user_id", fragment.autoFollowPartner.followUserId);
        followExtras.putSerializable("view_source", Event.ViewSource.AUTO_PARTNER);
        Callback<GenericResponse<FollowResponse>> followCallback =
            new FollowUserCallback(FollowType.Type.AUTO_PARTNER, followExtras);
        AppEventTracker.startEvent(followCallback, Event.Name.FOLLOW_USER);
        AppServerClient.getAppServer().follow(fragment.autoFollowPartner.followUserId, new FollowType(FollowType.Type.AUTO_PARTNER), followCallback);
      }
    }

    // Reached on both success and failure of a received response, so each response ends the login
    // event exactly once.
    AppEventTracker.endEvent(this, Event.Name.PROFILE_LOGIN, analyticsExtras);
  }

  private Bundle buildAnalyticsExtras(boolean success, String failureReason) {
    Bundle analyticsExtras = new Bundle();
    // Success is stored as 1 or 0, and is_login is always 1 for this callback.
    analyticsExtras.putInt("is_success", success ? 1 : 0);
    analyticsExtras.putString("failure_reason", failureReason);
    analyticsExtras.putSerializable("view_source", Event.ViewSource.PROFILE_LOGIN_VIEW);
    analyticsExtras.putInt("is_login", 1);
    return analyticsExtras;
  }

  @Override
  public void failure(RetrofitError error) {
    // The analytics extras here always carry a null failure reason, even when the error has a
    // response whose reason is shown to the user.
    Bundle analyticsExtras = buildAnalyticsExtras(false, null);
    AppEventTracker.endEvent(this, Event.Name.PROFILE_LOGIN, analyticsExtras);
    if (fragment.active) {
      String failureReason = null;
      // In Retrofit, getResponse is null when no HTTP response arrived, and the displayed reason
      // then stays null.
      if (error.getResponse() != null)
        failureReason = error.getResponse().getReason();
      fragment.displayFailureMessage(null, failureReason);
      fragment.loginButton.setEnabled(true);
    }
  }

  LoginResponseCallback(LoginFragment fragment, Context appContext) {
    this.fragment = fragment;
    this.appContext = appContext;
  }

  @Override
  public void success(Object result, Response response) {
    handleLoginResponse((GenericResponse<Account>)result, response);
  }
}
