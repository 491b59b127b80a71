/*
 * Handles the profile popup menu. Choosing the report item opens a confirmation dialog that names
 * the user; its report button hands off to ReportConfirmListener, and cancel just dismisses.
 */
package com.norratia.app.fragment;

import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.norratia.app.R;

import java.util.Locale;

class ReportUserMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ProfileMenuClickListener listener;

    ReportUserMenuListener(ProfileMenuClickListener menuClickListener) {
        this.listener = menuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_report:
                // The username is inserted into the confirmation format string with an English
                // locale.
                new AlertDialog.Builder(this.listener.fragment.getActivity()).setTitle(R.string.areYouSure).setMessage(String.format(Locale.ENGLISH, this.listener.fragment.getActivity().getString(R.string.areYouSureReportUser), new Object[]{this.listener.fragment.user.username})).setNegativeButton(android.R.string.cancel, null).setPositiveButton(R.string.reportUser, new ReportConfirmListener(this)).show();
                break;
        }
        // Returns false for every item, including the report item it handled.
        return false;
    }
}
