/*
 * Receives the server's verdict on one profile field, records it on that field, then rechecks the
 * field's validation group. Retrofit calls success or failure; success goes through
 * handleResponse, which either clears the error or passes the reply to showError, and every path
 * ends in notifyValidated. Views and listener are held only through weak references, so a pending
 * request does not keep them alive, and a collected view just gets no update.
 */
package com.norratia.app.utils;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.UserErrorCode;
import com.norratia.app.view.ProfileFieldEditText;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ValidationCallback implements Callback<GenericResponse<UserErrorCode>> {

    private WeakReference<ProfileFieldEditText> editText;
    /**
     * Message shown when the server rejects the value with a code not listed in
     * ProfileFieldValidator.errorStringIds.
     */
    private int defaultErrorStringId;
    private WeakReference<ValidationListener> listenerRef;
    private Set<WeakReference<ProfileFieldEditText>> editTextRefs;

    public ValidationCallback(
            ProfileFieldEditText editText,
            int defaultErrorStringId,
            ValidationListener listener,
            ProfileFieldEditText... editTextsToValidate) {

        this.editText = new WeakReference<ProfileFieldEditText>(editText);
        this.defaultErrorStringId = defaultErrorStringId;
        this.listenerRef = new WeakReference<ValidationListener>(listener);

        // WeakReference uses identity equality, so each group member gets its own entry in the
        // set.
        editTextRefs = new HashSet<WeakReference<ProfileFieldEditText>>();
        for (ProfileFieldEditText editTextToValidate : editTextsToValidate) {
            editTextRefs.add(new WeakReference<ProfileFieldEditText>(editTextToValidate));
        }
    }

    @Override
    public void failure(
            RetrofitError error) {

        // A failed request clears any error and marks the field VALIDATED, so the field shows no
        // error and counts as done for the group.
        ProfileFieldEditText editText = this.editText.get();
        if (editText != null) {
            editText.setError(null);
            editText.setState(ProfileFieldEditText.State.VALIDATED);
        }

        notifyValidated();
    }

    public void handleResponse(
            GenericResponse<UserErrorCode> responseWrapper,
            Response response) {
		// Anything other than an OK status with an OK code is shown as an error
        if (!(responseWrapper != null && responseWrapper.status != null && responseWrapper.response != null
                && responseWrapper.status.equals(StatusCode.OK) && responseWrapper.response.equals(UserErrorCode.OK))) {
            showError(responseWrapper);
        } else {
            ProfileFieldEditText editText = this.editText.get();
            if (editText != null) {
                editText.setError(null);
                editText.setState(ProfileFieldEditText.State.VALIDATED);
            }
        }

        notifyValidated();
    }

    private void notifyValidated() {
        ProfileFieldEditText[] editTexts = new ProfileFieldEditText[editTextRefs.size()];
        int i = 0;
        boolean notify = true;
        for (WeakReference<ProfileFieldEditText> editTextRef : editTextRefs) {
            // If any group member has been collected, the listener is not notified at all, since
            // the group can no longer be checked whole.
            if (editTextRef.get() == null) {
                notify = false;
                break;
            }

            editTexts[i++] = editTextRef.get();
        }

        if (notify) {
            ProfileFieldValidator.notifyIfAllValidated(listenerRef.get(), editTexts);
        }
    }

    private void showError(
            GenericResponse<UserErrorCode> responseWrapper) {

        // With no wrapper or no code, the field's error and state are left as they were.
        if ((responseWrapper != null) && (responseWrapper.response != null)) {
            if (ProfileFieldValidator.errorStringIds.containsKey(responseWrapper.response)) {
                // A listed code replaces the default message; for example, USERNAME_UNAVAILABLE
                // shows usernameTaken.
                defaultErrorStringId = ProfileFieldValidator.errorStringIds.get(responseWrapper.response);
            }

            ProfileFieldEditText editText = this.editText.get();
            if ((editText != null) && editText.getContext() != null) {
                editText.setError(editText.getContext().getString(defaultErrorStringId));
                editText.setState(ProfileFieldEditText.State.VALIDATED);
            }
        }
    }

    public void success(
            final GenericResponse<UserErrorCode> genericResponse,
            final Response response) {

        handleResponse(genericResponse, response);
    }
}
