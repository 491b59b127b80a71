/*
 * Copies the result of an account fetch into the email and password settings fragment. Only a
 * response with OK status and a non-null account body changes anything. The callback updates
 * verification state and the stored email, and touches each view only when that view is non-null
 * and the fragment's mode allows it.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AccountFetchCallback implements Callback {
  final EmailPasswordSettingsFragment fragment;

  AccountFetchCallback(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * An unverified account sets emailVerified to false. Nothing here ever sets it back to true.
   */
  public void handleAccountResponse(GenericResponse<Account> accountWrapper, Response response) {
    if (accountWrapper != null && accountWrapper.status != null &&
        accountWrapper.status.equals(StatusCode.OK)) {
      if (accountWrapper.response != null) {
      if (!accountWrapper.response.email_verified) {
        fragment.emailVerified = false;

        if (fragment.verifyEmailAlert != null &&
            fragment.mode == EmailPasswordMode.NONE) {
          fragment.verifyEmailAlert.setVisibility(View.VISIBLE);
        }

        if (fragment.resendEmailLink != null && (fragment.mode == EmailPasswordMode.NONE ||
            fragment.mode == EmailPasswordMode.CHANGE_EMAIL)) {
          fragment.resendEmailLink.setVisibility(View.VISIBLE);
        }
      }

      // originalEmail must be non-null here, because equals is called on it. A new address is
      // passed to SessionUtils.updateEmail, and the edit text is refreshed only in NONE mode.
      if (!fragment.originalEmail.equals(accountWrapper.response.email)) {
        fragment.originalEmail = accountWrapper.response.email;
        com.norratia.app.utils.SessionUtils.updateEmail(fragment.originalEmail);

        if (fragment.emailEditText != null &&
            fragment.mode == EmailPasswordMode.NONE) {
          fragment.emailEditText.setText(fragment.originalEmail);
        }
      }
      }
    }
  }

  @Override
  public void success(Object o, Response response) {
    handleAccountResponse((GenericResponse<Account>) o, response);
  }

  @Override
  public void failure(RetrofitError retrofitError) {

  }
}
