package com.norratia.app.fragment;

import android.content.DialogInterface;

import com.norratia.app.utils.ActiveSessions;
import com.norratia.app.utils.DebugUtils;
import com.norratia.app.utils.FileUtils;

class ShareDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ShareFragment fragment;

    ShareDeleteConfirmListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The deletion is logged first; the files and the active session go as on the own
        // profile. The fragment is marked dismissed last.
        DebugUtils.logDeletedSession(this.fragment.session);
        FileUtils.delete(this.fragment.session);
        ActiveSessions.removeSession(this.fragment.session);
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        this.fragment.dismissed = true;
    }
}
