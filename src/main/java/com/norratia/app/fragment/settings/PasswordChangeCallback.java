/*
 * Reports the result of a password change request to the settings fragment. An OK status leads to
 * onPasswordChanged. A null wrapper, a null status, any other status or a transport failure leads
 * to onPasswordChangeFailed. The fragment is held weakly, so no call is made once it has been
 * collected.
 */
package com.norratia.app.fragment.settings;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PasswordChangeCallback implements Callback {
  private WeakReference<EmailPasswordSettingsFragment> fragmentRef;

  PasswordChangeCallback(EmailPasswordSettingsFragment fragment) {
    this.fragmentRef = new WeakReference<EmailPasswordSettingsFragment>(fragment);
  }

  @Override
  public void success(Object o, Response response) {
    handlePasswordResponse((GenericResponse<?>) o, response);
  }

  /**
   * The response body is never read; only the status decides the outcome.
   */
  public void handlePasswordResponse(GenericResponse<?> passwordWrapper,
      Response response) {
    EmailPasswordSettingsFragment fragment = (EmailPasswordSettingsFragment) fragmentRef.get();
    if (fragment != null) {
      if (passwordWrapper != null && passwordWrapper.status != null &&
          passwordWrapper.status.equals(StatusCode.OK)) {
        fragment.onPasswordChanged();
      } else {
        fragment.onPasswordChangeFailed();
      }
    }
  }

  @Override
  public void failure(RetrofitError retrofitError) {
    EmailPasswordSettingsFragment fragment = (EmailPasswordSettingsFragment) fragmentRef.get();
    if (fragment != null) {
      fragment.onPasswordChangeFailed();
    }
  }
}
