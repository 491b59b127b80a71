package com.norratia.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.model.CaptureSession;

/**
 * Row of the own profile list for a recording that is queued, uploading or failed to upload.
 */
public class ProfileUploadProgressViewHolder extends BaseViewHolder<CaptureSession> {
    @Bind(R.id.uploadProgressBar)
    ProgressBar uploadProgressBar;
    @Bind(R.id.uploadRetryButton)
    ImageButton uploadRetryButton;
    @Bind(R.id.uploadMenuButton)
    ImageButton uploadMenuButton;

    RecyclerView recyclerView;

    public ProfileUploadProgressViewHolder(View itemView, RecyclerView recyclerView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void bind(CaptureSession session, int position) {
        // Upload progress: -1 queued, 0..1 uploading, 2 uploaded, Float.MAX_VALUE failed.
        float progress = session.getUploadProgress();
        boolean failed = progress == Float.MAX_VALUE;
        uploadProgressBar.setIndeterminate(progress < 0);
        uploadProgressBar.setProgress(failed ? 0 : (int) (Math.min(progress, 1f) * uploadProgressBar.getMax()));
        // Only a failed upload offers a retry; the retry listener disables the button when tapped.
        uploadRetryButton.setVisibility(failed ? View.VISIBLE : View.GONE);
        uploadRetryButton.setEnabled(true);
        uploadRetryButton.setOnClickListener(new RetryUploadClickListener(this, session, position));
        uploadMenuButton.setOnClickListener(new VideoMenuClickListener(this, session, position));
    }
}
