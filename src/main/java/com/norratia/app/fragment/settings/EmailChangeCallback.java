/*
 * Reports the result of an email change request back to the settings fragment. The fragment is
 * held weakly, so nothing is called once it has been collected. An OK status passes the requested
 * address to onEmailChanged. A null wrapper, a null status, any other status or a transport
 * failure goes to onEmailChangeFailed.
 */
package com.norratia.app.fragment.settings;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EmailChangeCallback implements Callback {
  private WeakReference<EmailPasswordSettingsFragment> fragmentRef;
  /**
   * The address submitted with the request. It is reported on success instead of any value from
   * the response.
   */
  private String email;

  EmailChangeCallback(EmailPasswordSettingsFragment fragment, String email) {
    this.fragmentRef = new WeakReference<EmailPasswordSettingsFragment>(fragment);
    this.email = email;
  }

  @Override
  public void success(Object o, Response response) {
    handleEmailResponse((GenericResponse<?>) o, response);
  }

  public void handleEmailResponse(GenericResponse<?> emailWrapper, Response response) {
    EmailPasswordSettingsFragment fragment = (EmailPasswordSettingsFragment) fragmentRef.get();
    if (fragment != null) {
      if (emailWrapper != null && emailWrapper.status != null &&
          emailWrapper.status.equals(StatusCode.OK)) {
        fragment.onEmailChanged(email);
      } else {
        fragment.onEmailChangeFailed();
      }
    }
  }

  @Override
  public void failure(RetrofitError retrofitError) {
    EmailPasswordSettingsFragment fragment = (EmailPasswordSettingsFragment) fragmentRef.get();
    if (fragment != null) {
      fragment.onEmailChangeFailed();
    }
  }
}
