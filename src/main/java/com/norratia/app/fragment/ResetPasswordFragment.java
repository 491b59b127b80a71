package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.norratia.app.R;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.utils.KeyboardUtils;

/**
 * Asks the server to email a password reset link. The address goes in the request's username
 * field. The button only looks active while the field holds an email address; a tap with anything
 * else shows the invalid-email error and sends nothing.
 */
public class ResetPasswordFragment extends Fragment {

    @Bind(R.id.reset_email_edit_text) EditText emailEditText;
    @Bind(R.id.reset_password_button) View resetPasswordButton;

    /**
     * True between onResume and onPause; replies arriving outside that time touch no views.
     */
    boolean active = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, view);

        emailEditText.setOnEditorActionListener(new ResetPasswordEditorActionListener(this));
        RxTextView.textChangeEvents(emailEditText)
            .map(new EmailValidator(this))
            .subscribe(new ResetButtonStateAction(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.reset_password_button) void resetPassword() {
        String email = emailEditText.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getString(R.string.invalidEmail));
            return;
        }

        // Enabled again by ResetPasswordCallback on either outcome.
        resetPasswordButton.setEnabled(false);
        KeyboardUtils.hideKeyboard(emailEditText, getActivity());
        AppServerClient.getAppServer().resetPassword(email, new ResetPasswordCallback(this));
    }

    @OnFocusChange(R.id.reset_email_edit_text) void editTextFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(view, getActivity());
        }
    }

    /**
     * Shows the server's reason when it gave one, otherwise a generic message.
     */
    void displayFailureMessage(GenericResponse<?> response) {
        String reason = (response != null && response.status != null) ? response.status.status_reason : null;
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.failure)
            .setMessage(reason != null ? reason : getString(R.string.failedToResetPassword))
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }
}
