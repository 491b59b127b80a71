/*
 * Confirm button handler for reporting a user. It sends a report for the profile's user id to the
 * app server, then right away shows a thank-you dialog.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.norratia.app.R;
import com.norratia.app.server.client.AppServerClient;

class ReportConfirmListener implements DialogInterface.OnClickListener {
    final ReportUserMenuListener menuListener;

    ReportConfirmListener(ReportUserMenuListener reportUserMenuListener) {
        this.menuListener = reportUserMenuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppServerClient.getAppServer().reportUser(this.menuListener.listener.fragment.user.id, new ReportResponseCallback());
        // The dialog appears without waiting for the server reply; its OK button has no listener
        // and only dismisses the dialog.
        new AlertDialog.Builder(this.menuListener.listener.fragment.getActivity()).setTitle(R.string.thankYou).setMessage(R.string.thanksForReport).setPositiveButton(android.R.string.ok, null).show();
    }
}
