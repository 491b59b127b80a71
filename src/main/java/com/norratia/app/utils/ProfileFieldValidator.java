/*
 * Validates the username, email and password fields of a profile form, first with local checks and
 * then through the app server. A field moves to VALIDATING while a server check is pending and to
 * VALIDATED once a result is known, whether or not an error was set. The server reply reaches a
 * ValidationCallback, which marks the field and calls notifyIfAllValidated, so a
 * ValidationListener fires only when every field in the group it was given has reached VALIDATED.
 */
package com.norratia.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Patterns;

import com.norratia.app.R;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.UserErrorCode;
import com.norratia.app.view.ProfileFieldEditText;

import java.util.HashMap;

public class ProfileFieldValidator {
	
	/**
	 * Maps server error codes to user-facing messages; ValidationCallback uses it and keeps the
	 * field's default message for codes not listed here.
	 */
	public static final HashMap<UserErrorCode, Integer> errorStringIds;
	static {
		errorStringIds = new HashMap<UserErrorCode, Integer>() {{
			put(UserErrorCode.EMAIL_UNAVAILABLE     , R.string.emailUnavailable      );
			put(UserErrorCode.INVALID_USERNAME      , R.string.invalidUsername       );
			put(UserErrorCode.USERNAME_UNAVAILABLE	, R.string.usernameTaken     	 );
			put(UserErrorCode.EMAIL_BLACKLISTED		, R.string.emailBlacklisted 	 );
			put(UserErrorCode.ALREADY_VERIFIED      , R.string.alreadyVerified       );
		}};
	}
	
	/**
	 * Passes a null listener and an empty group, so nobody is notified when the check ends.
	 */
	public static void validateEmail(
			ProfileFieldEditText emailEditText,
			Context             context){

		validateEmail(emailEditText, context, null);
	}

	public static void validateEmail(
			ProfileFieldEditText     emailEditText,
			Context                  context,
			ValidationListener listener,
			ProfileFieldEditText... editTextsToValidate) {
		
		// A field is only rechecked once its state has left VALIDATED.
		if (!emailEditText.isValidated()) {
			
			Resources res = context.getResources();
			String email = emailEditText.getEditableText().toString();
			
			// Local failures set the error and mark the field VALIDATED at once, with no server
			// call.
			if (email.isEmpty()) {
				emailEditText.setError(res.getString(R.string.youMustEnterEmail));
				emailEditText.setState(ProfileFieldEditText.State.VALIDATED);
				notifyIfAllValidated(listener, editTextsToValidate);
			}
			else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
				emailEditText.setError(res.getString(R.string.invalidEmail));
				emailEditText.setState(ProfileFieldEditText.State.VALIDATED);
				notifyIfAllValidated(listener, editTextsToValidate);
			}
			else {
				emailEditText.setError(null);
				emailEditText.setState(ProfileFieldEditText.State.VALIDATING);
				// Addresses that match the pattern still go to the server; the callback shows
				// invalidEmail for codes that errorStringIds does not list.
				AppServerClient.getAppServer().validateEmail(email, new ValidationCallback(emailEditText, R.string.invalidEmail, listener, editTextsToValidate));
			}
		}
	}
	
	public static void validateAll(
			ProfileFieldEditText      usernameEditText,
			ProfileFieldEditText      emailEditText,
			ProfileFieldEditText      passwordEditText,
			Context                   context,
			ValidationListener listener) {
		
		// Each check gets all three fields as its group, so whichever check completes last finds
		// the whole group VALIDATED and triggers the listener. Local failures complete
		// synchronously, server checks later.
		validateUsername(usernameEditText, context, listener, usernameEditText, emailEditText,	passwordEditText);
		validateEmail   (emailEditText   , context, listener, usernameEditText, emailEditText, passwordEditText);
		validatePassword(passwordEditText, context, listener, usernameEditText, emailEditText,	passwordEditText);
	}
	
	static void notifyIfAllValidated(
			ValidationListener listener,
			ProfileFieldEditText... editTextsToValidate) {
		
		// A null listener makes this do nothing. Null entries count as validated, and an empty
		// group counts as fully validated, so the listener fires at once.
		if (listener != null) {
			boolean allValidated = true;
			for (ProfileFieldEditText editTextToValidate : editTextsToValidate) {
				if (editTextToValidate != null && !editTextToValidate.isValidated()) {
					allValidated = false;
					break;
				}
			}
			
			if (allValidated) {
				listener.onValidated();
			}
		}
	}

	public static void validateUsername(
			ProfileFieldEditText usernameEditText,
			Context                   context){

		validateUsername(usernameEditText, context, null);
	}

	public static void validatePassword(
			ProfileFieldEditText     passwordEditText,
			Context                  context,
			ValidationListener listener,
			ProfileFieldEditText... editTextsToValidate) {
		
		if (!passwordEditText.isValidated()) {
			
			Resources res      = context.getResources();
			String    password = passwordEditText.getEditableText().toString();
			
			if (password.isEmpty()) {
				passwordEditText.setError(res.getString(R.string.youMustEnterPassword));
				passwordEditText.setState(ProfileFieldEditText.State.VALIDATED);
				if (listener != null && editTextsToValidate != null) {
					notifyIfAllValidated(listener, editTextsToValidate);
				}
			}
			else {
				passwordEditText.setError(null);
				passwordEditText.setState(ProfileFieldEditText.State.VALIDATING);
				AppServerClient.getAppServer().validatePassword(password, new ValidationCallback(passwordEditText,	R.string.invalidPassword, listener, editTextsToValidate));
			}
		}
	}

	public static void validatePassword(
			ProfileFieldEditText passwordEditText,
			Context                   context){

		validatePassword(passwordEditText, context, null);
	}


	private static void validateUsername(
			ProfileFieldEditText     usernameEditText,
			Context                  context,
			ValidationListener listener,
			ProfileFieldEditText... editTextsToValidate) {
		
		if (!usernameEditText.isValidated()) {
			
			String username = usernameEditText.getEditableText().toString();
			
			// Unlike the email and password paths, this local failure does not call
			// notifyIfAllValidated; in validateAll the email and password checks that follow do
			// so.
			if (username.isEmpty()) {
				usernameEditText.setError(context.getResources().getString(R.string.youMustEnterUsername));
				usernameEditText.setState(ProfileFieldEditText.State.VALIDATED);
			}
			else {
				usernameEditText.setError(null);
				usernameEditText.setState(ProfileFieldEditText.State.VALIDATING);
				AppServerClient.getAppServer().validateUsername(username,new ValidationCallback(usernameEditText, R.string.invalidUsername, listener, editTextsToValidate));
			}
		}
	}

}
