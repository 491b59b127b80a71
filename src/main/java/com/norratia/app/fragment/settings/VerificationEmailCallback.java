/*
 * Handles the reply to a verification email request. A non-OK reply or a transport failure shows a
 * generic send-failure dialog. An OK reply whose body is an error code listed in
 * ProfileFieldValidator.errorStringIds shows that code's message. Any other OK reply calls
 * onVerifyClicked. The fragment is held weakly, so nothing happens once it has been collected.
 */
package com.norratia.app.fragment.settings;

import com.norratia.app.R;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.UserErrorCode;
import com.norratia.app.utils.ProfileFieldValidator;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VerificationEmailCallback implements Callback {
  private WeakReference<EmailPasswordSettingsFragment> fragmentRef;

  VerificationEmailCallback(EmailPasswordSettingsFragment fragment) {
    this.fragmentRef = new WeakReference<EmailPasswordSettingsFragment>(fragment);
  }

  @Override
  public void success(Object o, Response response) {
    handleVerificationResponse((GenericResponse<UserErrorCode>) o, response);
  }

  public void handleVerificationResponse(GenericResponse<UserErrorCode> verificationWrapper,
      Response response) {
    EmailPasswordSettingsFragment fragment = (EmailPasswordSettingsFragment) fragmentRef.get();
    if (fragment != null) {
      if (verificationWrapper != null && verificationWrapper.status != null &&
          verificationWrapper.status.equals(StatusCode.OK)) {
        // The body is a UserErrorCode even when the status is OK, so an OK reply can still carry
        // an error that must be shown.
        if (ProfileFieldValidator.errorStringIds.containsKey(verificationWrapper.response)) {
          int errorStringId = ProfileFieldValidator.errorStringIds.get(verificationWrapper.response).intValue();
          int titleId = R.string.failure;

          // ALREADY_VERIFIED gets its own title, while every other mapped code keeps the generic
          // failure title. For example, an ALREADY_VERIFIED body shows alreadyVerifiedTitle with
          // that code's mapped message.
          if (verificationWrapper.response != null &&
              verificationWrapper.response.equals(UserErrorCode.ALREADY_VERIFIED)) {
            titleId = R.string.alreadyVerifiedTitle;
          }

          fragment.showErrorDialog(titleId, errorStringId);
        } else {
          fragment.onVerifyClicked();
        }
      } else {
        fragment.showErrorDialog(R.string.failure, R.string.failedToSendEmail);
      }
    }
  }

  @Override
  public void failure(RetrofitError retrofitError) {
    EmailPasswordSettingsFragment fragment = (EmailPasswordSettingsFragment) fragmentRef.get();
    if (fragment != null) {
      fragment.showErrorDialog(R.string.failure, R.string.failedToSendEmail);
    }
  }
}
