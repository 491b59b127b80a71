/*
 * Retries a failed upload from the profile. It disables the tapped view and marks the capture
 * session as a retry, tagged with the current share-app session id. It then hands the session to
 * UploadService as JSON and removes the progress row when the adapter is a SelfProfileAdapter.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norratia.app.adapter.SelfProfileAdapter;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.service.UploadService;

class RetryUploadClickListener implements View.OnClickListener {
    final ProfileUploadProgressViewHolder holder;
    final CaptureSession session;
    final int position;

    RetryUploadClickListener(ProfileUploadProgressViewHolder holder, CaptureSession session,
                        int position) {
        this.holder = holder;
        this.session = session;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A disabled view takes no further clicks, so a second tap cannot start the upload again.
        v.setEnabled(false);

        Intent uploadIntent = new Intent(v.getContext(),
                UploadService.class);
        session.setShareAppSessionId(AppEventTracker.getShareAppSessionId());
        session.setIsUploadRetry(true);
        uploadIntent.putExtra("session_to_share", new com.google.gson.Gson().toJson(session));
        v.getContext().startService(uploadIntent);
        RecyclerView.Adapter adapter = holder.recyclerView.getAdapter();
        // The holder's current adapter position is used, not the stored one, because rows may have
        // shifted since binding; NO_POSITION means the holder has no current position, and then
        // nothing is removed.
        int currentPosition = holder.getAdapterPosition();
        if (adapter instanceof SelfProfileAdapter && currentPosition != RecyclerView.NO_POSITION) {
            ((SelfProfileAdapter) adapter).removeItem(currentPosition);
        }
    }
}
