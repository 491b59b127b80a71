package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.PopupMenu;

import com.norratia.app.R;
import com.norratia.app.model.CaptureSession;

/**
 * Opens the menu of an upload row in the own profile list; its only action deletes the local
 * recording.
 */
class VideoMenuClickListener implements View.OnClickListener {
    final ProfileUploadProgressViewHolder holder;
    final CaptureSession item;
    final int position;

    VideoMenuClickListener(ProfileUploadProgressViewHolder holder, CaptureSession item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_upload_item);
        popupMenu.setOnMenuItemClickListener(new VideoMenuItemClickListener(this));
        popupMenu.show();
    }
}
