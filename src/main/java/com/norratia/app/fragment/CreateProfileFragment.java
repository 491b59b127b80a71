package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.norratia.app.R;
import com.norratia.app.analytics.Analytics;
import com.norratia.app.model.AutoFollow;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.DeepLinkHelper;
import com.norratia.app.utils.ProfileFieldValidator;
import com.norratia.app.utils.ValidationListener;
import com.norratia.app.view.ProfileFieldEditText;

/**
 * Create a profile from a username, an email and a password. Each field is checked when it loses
 * focus, and all three again on submit; the request is sent only when every field passed.
 */
public class CreateProfileFragment extends Fragment implements ValidationListener {

    @Bind(R.id.create_profile_username_edit_text) ProfileFieldEditText usernameEditText;
    @Bind(R.id.create_profile_email_edit_text) ProfileFieldEditText emailEditText;
    @Bind(R.id.create_profile_password_edit_text) ProfileFieldEditText passwordEditText;
    @Bind(R.id.create_profile_button) View createProfileButton;

    /**
     * True between onResume and onPause; replies arriving outside that time touch no views.
     */
    boolean isActive = false;
    /**
     * The user a deep link asked to follow once the profile exists, or null.
     */
    AutoFollow autoPartner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoPartner = DeepLinkHelper.getAutoFollow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_profile, container, false);
        ButterKnife.bind(this, view);

        passwordEditText.setOnEditorActionListener(new CreateProfileEditorActionListener(this));
        usernameEditText.requestFocus();
        usernameEditText.postDelayed(new KeyboardHideRunnable(this), 50);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Fields already checked keep their result, so when all three are checked onValidated runs at
     * once; otherwise the validator calls it when the last check ends.
     */
    @OnClick(R.id.create_profile_button) void createProfile() {
        // Enabled again by onValidated when a field failed, or by CreateProfileCallback.
        createProfileButton.setEnabled(false);
        ProfileFieldValidator.validateAll(usernameEditText, emailEditText, passwordEditText, getActivity(), this);
        if (usernameEditText.isValidated() && emailEditText.isValidated() && passwordEditText.isValidated()) {
            onValidated();
        }
    }

    @Override
    public void onValidated() {
        if (usernameEditText == null) {
            return;
        }
        if (usernameEditText.isValid() && emailEditText.isValid() && passwordEditText.isValid()) {
            CreateProfileCallback callback = new CreateProfileCallback(this);
            Analytics.startTimedEvent(callback, Event.Name.PROFILE_CREATION);
            AppServerClient.getAppServer().createProfile(usernameEditText.getText().toString(), emailEditText.getText().toString(),
                passwordEditText.getText().toString(), callback);
        } else {
            createProfileButton.setEnabled(true);
        }
    }

    @OnFocusChange({R.id.create_profile_username_edit_text, R.id.create_profile_email_edit_text, R.id.create_profile_password_edit_text})
    void editTextFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (view == usernameEditText) {
                ProfileFieldValidator.validateUsername(usernameEditText, getActivity());
            } else if (view == emailEditText) {
                ProfileFieldValidator.validateEmail(emailEditText, getActivity());
            } else if (view == passwordEditText) {
                ProfileFieldValidator.validatePassword(passwordEditText, getActivity());
            }
        }
    }

    /**
     * Shows the server's reason when it gave one, otherwise a generic message.
     */
    void handleCreateProfileFailure(GenericResponse<Account> response) {
        String reason = (response != null && response.status != null) ? response.status.status_reason : null;
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.failure)
            .setMessage(reason != null ? reason : getString(R.string.failedToCreateProfile))
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }
}
