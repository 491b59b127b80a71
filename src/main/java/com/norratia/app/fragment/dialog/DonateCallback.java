/*
 * Receives the server's reply to a donation request made from DonationDialog. A usable reply opens
 * donation_url in an external viewer and closes the dialog. A bad or failed reply re-enables the
 * dialog's donate button so it can be pressed again.
 */
package com.norratia.app.fragment.dialog;

import android.content.Intent;
import android.net.Uri;

import com.norratia.app.server.model.DonateResponse;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DonateCallback implements Callback {

    final DonationDialog dialog;

    DonateCallback(DonationDialog dialog) {
        this.dialog = dialog;
    }

    public void handleDonateResponse(GenericResponse donateResponse, Response response) {
        // Any missing piece, a non-OK status or a null donation_id counts as failure; for example,
        // an OK reply whose donation_id is null only re-enables the button.
        if (donateResponse == null || donateResponse.status == null || !donateResponse.status.equals(StatusCode.OK) ||
                donateResponse.response == null || ((DonateResponse) donateResponse.response).donation_id == null) {
            if (dialog.donateButton != null) {
                dialog.donateButton.setEnabled(true);
            }
        } else {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((DonateResponse) donateResponse.response).donation_url));
            // Both checks cover the dialog having been detached while the request was in flight.
            if (dialog.getActivity() != null) {
                dialog.startActivity(launchIntent);
            }
            if (dialog.isAdded()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void success(Object o, Response response) {
        handleDonateResponse((GenericResponse) o, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (dialog.donateButton != null) {
            dialog.donateButton.setEnabled(true);
        }
    }
}
