/*
 * Logs a user in from a username and a password field. onCreateView binds the views, hooks the
 * password field's editor action, and feeds the text changes of both fields through
 * LoginInputValidator to LoginValidationObserver. login() sends the typed credentials to the app
 * server, and a LoginResponseCallback receives the reply. Leaving either field hides the keyboard,
 * and the reset link swaps this screen for ResetPasswordFragment.
 */
package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.norratia.app.activity.LoginActivity;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.model.AutoFollow;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.DeepLinkHelper;
import com.norratia.app.utils.KeyboardUtils;

import rx.Observable;

/**
 * Log in with username and password. The button only looks active while both fields hold text;
 * a tap with an empty field sends nothing.
 */
public class LoginFragment extends Fragment {

    /**
     * Package-private so that LoginFragment$$ViewBinder, in the same package, can assign them;
     * they are null again after onDestroyView.
     */
    @Bind(R.id.login_username_edit_text) EditText usernameEditText;
    @Bind(R.id.login_password_edit_text) EditText passwordEditText;
    @Bind(R.id.login_button) View loginButton;

    /**
     * True between onResume and onPause; replies arriving outside that time touch no views.
     */
    boolean active = false;
    /**
     * The user a deep link asked to follow once logged in, or null.
     */
    AutoFollow autoFollowPartner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only in onCreate, so the value stays what it was when this fragment was created.
        autoFollowPartner = DeepLinkHelper.getAutoFollow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding has to come before the lines below, which all dereference the bound fields.
        ButterKnife.bind(this, view);

        passwordEditText.setOnEditorActionListener(new LoginEditorActionListener(this));
        // combineLatest emits nothing until each field has produced at least one text change
        // event; after that it emits on every change of either field, pairing the newest event
        // from each.
        Observable.combineLatest(RxTextView.textChangeEvents(usernameEditText), RxTextView.textChangeEvents(passwordEditText), new LoginInputValidator(this))
            .subscribe(new LoginValidationObserver(this));

        usernameEditText.requestFocus();
        // Runs UsernameFocusRunnable once, 50 ms after the focus request, through the view's
        // message queue.
        usernameEditText.postDelayed(new UsernameFocusRunnable(this), 50);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause(), so the flag is already false while the rest of pausing
        // runs.
        active = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.login_button) void login() {
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // The text is checked exactly as typed, with no trimming. A field holding only a space
        // counts as filled and is sent.
        if (username.isEmpty() || password.isEmpty()) {
            return;
        }

        // Enabled again by LoginResponseCallback on either outcome.
        loginButton.setEnabled(false);
        // The callback gets the application context, which stays valid even if the activity goes
        // away before the reply.
        LoginResponseCallback callback = new LoginResponseCallback(this, getActivity().getApplicationContext());
        // Started before the request goes out, so the event covers the whole round trip.
        AppEventTracker.startEvent(callback, Event.Name.PROFILE_LOGIN);
        AppServerClient.getAppServer().login(username, password, callback);
    }

    @OnFocusChange({R.id.login_username_edit_text, R.id.login_password_edit_text})
    void editTextOutsideTouch(View view, boolean hasFocus) {
        // Acts only when a field loses focus; gaining focus leaves the keyboard alone.
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(view, getActivity());
        }
    }

    @OnClick(R.id.login_reset_password_link) void pushResetPasswordFragment() {
        // The cast needs this fragment to be hosted by LoginActivity. addToBackStack lets Back
        // bring the login form back.
        getFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right)
            .replace(((LoginActivity) getActivity()).getContainerId(), new ResetPasswordFragment(), ResetPasswordFragment.class.getName())
            .addToBackStack(null)
            .commit();
    }

    /**
     * A server reply (response non-null) offers the way to reset the password; a transport error
     * only reports itself.
     */
    void displayFailureMessage(GenericResponse<Account> response, String reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(R.string.loginFailed)
            .setMessage(reason != null ? reason : getString(R.string.loginFailedMessage))
            .setPositiveButton(android.R.string.ok, null);
        // For example, a reply with a null reason shows the generic message with OK and Forgot
        // password, while a null response shows only OK.
        if (response != null) {
            builder.setNeutralButton(R.string.forgotPassword, new ForgotPasswordDialogListener(this));
        }
        builder.show();
    }
}
