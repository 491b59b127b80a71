/*
 * Lets a logged-in user change their email or password by switching one layout between the modes
 * held in mode: NONE shows both sections, CHANGE_EMAIL only the email section, and CHANGE_PASSWORD
 * only the new-password fields. A submit puts the action-bar save button into LOAD and asks
 * ProfileFieldValidator to validate, with this fragment as the ValidationListener, whose
 * onValidated sends the change through AppServerClient. The result methods set the save button and
 * show a dialog, while onBackPressed either leaves a mode or offers to discard an edited email.
 */
package com.norratia.app.fragment.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.fragment.dialog.DiscardChangesDialogFragment;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.utils.KeyboardUtils;
import com.norratia.app.utils.ProfileFieldValidator;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.ValidationListener;
import com.norratia.app.view.ProfileFieldEditText;
import com.norratia.app.view.SaveButtonLayout;
import com.norratia.app.view.utils.OnBackPressedListener;

public class EmailPasswordSettingsFragment extends Fragment implements ValidationListener, OnBackPressedListener {

  @Bind(R.id.emailContainer) ViewGroup emailContainer;
  @Bind(R.id.passwordContainer)  ViewGroup passwordContainer;
  @Bind(R.id.newPasswordContainer)     ViewGroup newPasswordContainer;
  @Bind(R.id.emailEditText)   ProfileFieldEditText emailEditText;
  @Bind(R.id.verifyEmailAlert)   ViewGroup verifyEmailAlert;
  @Bind(R.id.resendEmailLink)   TextView resendEmailLink;
  @Bind(R.id.passwordEditText)       EditText passwordEditText;
  @Bind(R.id.newPasswordEditText) EditText newPasswordEditText;
  @Bind(R.id.confirmNewPasswordEditText) ProfileFieldEditText confirmNewPasswordEditText;


  /**
   * Current layout mode; every submit and both onValidated branches check it, so input typed while
   * in another mode is not sent.
   */
  EmailPasswordMode mode = EmailPasswordMode.NONE;

  private ActionBar actionBar = null;
  /**
   * Defaults to true, which hides the verify alert and resend link; onEmailChanged sets it to
   * false so that both appear after an email change.
   */
  boolean emailVerified     = true;

  /**
   * Created only when the host activity has a support action bar, so every state change goes
   * through setSaveButtonState, which skips the update while this is null.
   */
  private SaveButtonLayout saveButton = null;

  /**
   * Baseline email: onBackPressed compares the field against it to decide whether to offer
   * discarding, and restores it on back; onEmailChanged replaces it.
   */
  String originalEmail = null;

  private void setupPasswordFields() {
    passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
    confirmNewPasswordEditText.addTextChangedListener(new EmailEmptyTextWatcher(this));
  }

  /**
   * The new-password field's Next action moves focus to the confirm field, whose Go action is
   * handled by a listener built with this fragment.
   */
  private void setupNewPasswordFields() {
    newPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    confirmNewPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
    confirmNewPasswordEditText.setOnEditorActionListener(new PasswordSubmitEditorListener(this));
  }

  /**
   * Only acts when leaving another mode, so repeated calls in NONE do nothing; the save button
   * drops to NONE, and the verify alert and resend link come back only while the email is
   * unverified.
   */
  private void resetMode() {
    if (mode != EmailPasswordMode.NONE) {
      mode = EmailPasswordMode.NONE;
      setSaveButtonState(SaveButtonLayout.State.NONE);
      emailContainer.setVisibility(View.VISIBLE);
      resendEmailLink.setVisibility(emailVerified ? View.GONE : View.VISIBLE);
      verifyEmailAlert.setVisibility(emailVerified ? View.GONE : View.VISIBLE);
      passwordContainer.setVisibility(View.VISIBLE);
      newPasswordContainer.setVisibility(View.GONE);
    }
  }

  final void showChangeEmailMode() {
    if (mode != EmailPasswordMode.CHANGE_EMAIL) {
      mode = EmailPasswordMode.CHANGE_EMAIL;
      resendEmailLink.setVisibility(emailVerified ? View.GONE : View.VISIBLE);
      verifyEmailAlert.setVisibility(View.GONE);
      emailContainer.setVisibility(View.VISIBLE);
      passwordContainer.setVisibility(View.GONE);
      newPasswordContainer.setVisibility(View.GONE);
    }
  }

  final void showChangePasswordMode() {
    if (mode != EmailPasswordMode.CHANGE_PASSWORD) {
      mode = EmailPasswordMode.CHANGE_PASSWORD;
      emailContainer.setVisibility(View.GONE);
      resendEmailLink.setVisibility(View.GONE);
      verifyEmailAlert.setVisibility(View.GONE);
      passwordContainer.setVisibility(View.GONE);
      newPasswordContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Skips the submit when the text still equals the account's stored email or the field already
   * shows an error, so only a changed, error-free address reaches validation.
   */
  final void submitEmailChange() {
    if (mode == EmailPasswordMode.CHANGE_EMAIL) {
      if (! emailEditText.getText().toString().equals(SessionUtils.getAccount().email))  {
        if (emailEditText.getError() == null)  {
          setSaveButtonState(SaveButtonLayout.State.LOAD);
          ProfileFieldValidator.validateEmail(emailEditText, getActivity(), this, emailEditText);
        }
      }
    }
  }

  /**
   * Requires both fields to be bound and free of errors; a mismatch sets an error on the confirm
   * field and stops before the save button enters LOAD, while matching values are validated from
   * the confirm field.
   */
  final void submitPasswordChange() {
    if (mode == EmailPasswordMode.CHANGE_PASSWORD) {
      if (newPasswordEditText != null && confirmNewPasswordEditText != null
          && newPasswordEditText.getError() == null
          && confirmNewPasswordEditText.getError() == null) {
        String password = newPasswordEditText.getEditableText().toString();
        String confirmPassword = confirmNewPasswordEditText.getEditableText().toString();
        if (!password.equals(confirmPassword)) {
          confirmNewPasswordEditText.setError(getString(R.string.passwordMismatch));
        } else {
          setSaveButtonState(SaveButtonLayout.State.LOAD);
          ProfileFieldValidator.validatePassword(confirmNewPasswordEditText, getActivity(), this, confirmNewPasswordEditText);
        }
      }
    }
  }

  /**
   * Failures return the save button to SAVE so the user can retry, and pass false as goOut for the
   * dialog.
   */
  final void onEmailChangeFailed() {
    setSaveButtonState(SaveButtonLayout.State.SAVE);
    showMessageDialog(R.string.failure, R.string.failedToChangeEmail, false);
  }

  /**
   * Success sets the save button to NONE and passes true as goOut, unlike the failure paths.
   */
  final void onPasswordChanged() {
    setSaveButtonState(SaveButtonLayout.State.NONE);
    showMessageDialog(R.string.success, R.string.successfullyChangedPassword, true);
  }

  final void onPasswordChangeFailed() {
    setSaveButtonState(SaveButtonLayout.State.SAVE);
    showMessageDialog(R.string.failure, R.string.failedToChangePassword, false);
  }

  final void onVerifyClicked() {
    showVerifyEmailDialog();
  }

  void showErrorDialog(int titleResId, int messageResId) {
    showMessageDialog(titleResId, messageResId, false);
  }

  /**
   * The goOut flag is handed to ExitOnDismissListener along with this fragment; the OK button has
   * no listener of its own, so closing the dialog by any means reaches that dismiss listener.
   * Nothing is shown once the fragment is detached.
   */
  private void showMessageDialog(int titleResId, int messageResId, boolean goOut) {
    if (getActivity() != null) {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
      dialogBuilder.setTitle(titleResId);
      dialogBuilder.setMessage(messageResId);
      dialogBuilder.setOnDismissListener(new ExitOnDismissListener(this, goOut));
      dialogBuilder.setPositiveButton(android.R.string.ok, null);
      dialogBuilder.show();
    }
  }

  void setSaveButtonState(SaveButtonLayout.State state) {
    if (saveButton != null) {
      saveButton.setState(state);
    }
  }

  /**
   * Updates the session copy and the baseline email first, so a later back press sees no unsaved
   * change, then marks the new address unverified.
   */
  void onEmailChanged(String email) {
    SessionUtils.updateEmail(email);
    originalEmail = email;
    emailVerified = false;
    setSaveButtonState(SaveButtonLayout.State.NONE);
    showMessageDialog(R.string.success, R.string.successfullyChangedEmail, true);
  }

  /**
   * Does nothing when no session is logged in, leaving the field empty and without listeners.
   */
  private void setupEmailField() {
    if (SessionUtils.isLoggedIn()) {
      emailEditText.setHint(null);
      emailEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
      emailEditText.setOnEditorActionListener(new EmailSubmitEditorListener(this));
      emailEditText.setOnFocusChangeListener(new EmailFocusListener(this));
      verifyEmailAlert.setOnClickListener(new EmailPasswordEditClickListener(this));

      // The text is set before the change watcher is attached, so loading the stored email does
      // not reach that watcher.
      originalEmail = SessionUtils.getAccount().email;
      emailEditText.setText(originalEmail);
      emailEditText.addTextChangedListener(new EmailChangedTextWatcher(this));
    }
  }

  final void showVerifyEmailDialog() {
    if (getActivity() != null) {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
      dialogBuilder.setTitle(R.string.verifyEmail);
      dialogBuilder
          .setMessage(String.format(getActivity().getResources().getString(R.string.verifyEmailMessage),
              SessionUtils.getAccount().email));
      dialogBuilder.setPositiveButton(android.R.string.ok, null);
      dialogBuilder.show();
    }
  }

  final void showResendEmailDialog() {
    if (getActivity() != null) {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
      dialogBuilder.setTitle(R.string.resendEmail);
      dialogBuilder
          .setMessage(String.format(getActivity().getResources().getString(R.string.resendEmailMessage),
              SessionUtils.getAccount().email));
      dialogBuilder.setPositiveButton(R.string.resend, new ResendVerificationDialogListener(this));
      dialogBuilder.setNegativeButton(android.R.string.cancel, null);
      dialogBuilder.show();
    }
  }

  /**
   * Requires the host to be an AppCompatActivity, since the cast fails for any other activity.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings_email_password, container, false);
    ButterKnife.bind(this, view);

    // Puts a save button into the hosting activity's action bar.
    actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
    // The save button becomes the action bar's custom view at the right edge, wrapping its width
    // and filling the bar's height.
    if (actionBar != null) {
      saveButton = new SaveButtonLayout(getActivity());
      ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
          ActionBar.LayoutParams.WRAP_CONTENT,
          ActionBar.LayoutParams.MATCH_PARENT,
          Gravity.RIGHT
      );
      actionBar.setCustomView(saveButton, layoutParams);
      actionBar.setDisplayShowCustomEnabled(true);
      saveButton.setOnClickListener(new EmailPasswordSaveClickListener(this));
    }

    // A null mode makes resetMode() apply the NONE layout.
    mode = null;
    resetMode();

    setupEmailField();

    setupPasswordFields();
    setupNewPasswordFields();

    resendEmailLink.setOnClickListener(new EmailPasswordClickListener(this));


    return view;
  }

  /**
   * Sends the change only if the mode still matches and the field is bound and free of errors: the
   * email path sends the email field's text and the password path sends the confirm field's text.
   * Otherwise the button goes back to SAVE so it is not left stuck in LOAD.
   */
  @Override public void onValidated() {
    boolean invalid = true;
    if (mode == EmailPasswordMode.CHANGE_EMAIL && emailEditText != null && emailEditText.getError() == null) {
      String email = emailEditText.getEditableText().toString();
      AppServerClient.getAppServer().setEmail(email, new EmailChangeCallback(this, email));
      invalid = false;
    } else if (mode == EmailPasswordMode.CHANGE_PASSWORD && confirmNewPasswordEditText != null && confirmNewPasswordEditText.getError() == null) {
      String password = confirmNewPasswordEditText.getEditableText().toString();
      AppServerClient.getAppServer().setPassword(password, new PasswordChangeCallback(this));
      invalid = false;
    }
    if (invalid) {
      setSaveButtonState(SaveButtonLayout.State.SAVE);
    }
  }

  /**
   * The account is requested on every start, before super.onStart, and a callback built with this
   * fragment handles the result.
   */
  @Override
  public void onStart() {
    AppServerClient.getAppServer().getAccount(new AccountFetchCallback(this));
    super.onStart();
  }

  /**
   * Resets the action-bar save button after unbinding; that button is not a bound field, so it is
   * still reachable here.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    setSaveButtonState(SaveButtonLayout.State.NONE);
  }

  /**
   * Returns true when it handles back itself. It shows DiscardChangesDialogFragment only when no
   * copy with that tag is already showing, the mode is not NONE, and the email text differs from
   * originalEmail. Otherwise any non-NONE mode is reset, the email text and error are restored,
   * the keyboard is hidden and all fields lose focus. In CHANGE_PASSWORD the email text normally
   * still equals originalEmail, so back just returns to NONE. In NONE it returns false so the host
   * handles back.
   */
  @Override
  public boolean onBackPressed() {
    boolean eventConsumed = true;
    if (getFragmentManager().findFragmentByTag(DiscardChangesDialogFragment.TAG) == null
        && mode != EmailPasswordMode.NONE && emailEditText != null && ! emailEditText.getEditableText().toString().equals(originalEmail)) {
      DiscardChangesDialogFragment fragment = new DiscardChangesDialogFragment();
      fragment.show(getFragmentManager(), DiscardChangesDialogFragment.TAG);
    } else if (mode != EmailPasswordMode.NONE) {
      resetMode();
      KeyboardUtils.hideKeyboard(newPasswordEditText, newPasswordEditText.getContext());
      if (emailEditText != null) {
        emailEditText.setText(originalEmail);
        emailEditText.setError(null);
        emailEditText.clearFocus();
      }

      if (newPasswordEditText != null) {
        newPasswordEditText.clearFocus();
      }
      if (confirmNewPasswordEditText != null) {
        confirmNewPasswordEditText.clearFocus();
      }
      if (passwordEditText != null) {
        passwordEditText.clearFocus();
      }
    } else {
      eventConsumed = false;
    }
    return eventConsumed;
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
