/*
 * Shows a short toast for the result of a request. The failure text appears for a Retrofit error
 * or a non-OK response, and the success text appears only when showOnSuccess is set. The context
 * is held weakly, so no toast appears once it has been collected.
 */
package com.norratia.app.server.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.norratia.app.R;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ToastCallback<T> implements Callback {
    private WeakReference<Context> contextRef;
    private int successTextResId;
    private int failureTextResId;
    private boolean showOnSuccess = false;

    public ToastCallback(Context context, int textResId) {
        // Shows failures only; the success text is never displayed because showOnSuccess is false.
        this(context, R.string.success, textResId, false);
    }

    public ToastCallback(Context context, int successTextResId,
            int failureTextResId, boolean showOnSuccess) {
        contextRef = new WeakReference<Context>(context);
        this.successTextResId = successTextResId;
        this.failureTextResId = failureTextResId;
        this.showOnSuccess = showOnSuccess;
    }

    private void showToast(int textResId) {
        Context context = contextRef.get();
        if (context != null)
            Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only an OK status counts as success. A null body or null status is treated as failure and
     * shows the failure text.
     */
    private boolean isSuccess(GenericResponse<T> response) {
        return response != null && response.status != null
                && response.status.equals(StatusCode.OK);
    }

    public void onResponse(GenericResponse<T> response,
            Response retrofitResponse) {
        if (isSuccess(response)) {
            if (showOnSuccess)
                showToast(successTextResId);
        } else {
            showToast(failureTextResId);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        showToast(failureTextResId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object body, Response response) {
        // The cast to GenericResponse<T> is unchecked, so T is not verified against the actual
        // body.
        onResponse((GenericResponse<T>) body, response);
    }
}
