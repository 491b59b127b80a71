package com.norratia.app.fragment;

import android.content.DialogInterface;

import com.norratia.app.utils.DebugUtils;

class ShareDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ShareFragment fragment;

    ShareDeleteConfirmListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The deletion is logged first. The fragment is marked dismissed last.
        DebugUtils.logDeletedSession(this.fragment.session);
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        this.fragment.dismissed = true;
    }
}
