/*
 * Handles the reset-password request's outcome. An OK status shows a check-your-email dialog whose
 * button pops the back stack. Any other body, and any transport failure, goes to the fragment's
 * failure message. Both outcomes re-enable the button, and nothing happens while the fragment is
 * inactive.
 */
package com.norratia.app.fragment;

import com.norratia.app.R;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ResetPasswordCallback implements Callback {
  final ResetPasswordFragment fragment;

  public void handleResetResponse(GenericResponse<?> response, Response fullResponse) {
    // When the fragment is inactive, the response is dropped entirely and the button is left as it
    // is.
    if (fragment.active) {
      if ((response != null) && (response.status != null) && (response.status.equals(StatusCode.OK))) {
        new android.support.v7.app.AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.checkYourEmail).setNeutralButton(17039370, new ResetPasswordSuccessDialogListener(this)).show();
      } else {
        // Also reached for a null body or a null status.
        fragment.displayFailureMessage(response);
      }

      // Runs after either branch, so the button becomes usable again whether the reset succeeded
      // or not.
      fragment.resetPasswordButton.setEnabled(true);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    if (fragment.active) {
      // Null is passed because a transport error has no response body to show.
      fragment.displayFailureMessage(null);
      fragment.resetPasswordButton.setEnabled(true);
    }
  }

  ResetPasswordCallback(ResetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void success(Object result, Response response) {
    handleResetResponse((GenericResponse<?>)result, response);
  }
}
