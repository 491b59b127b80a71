package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.PopupMenu;

import com.norratia.app.R;
import com.norratia.app.server.model.Video;

/**
 * Opens the overflow menu of one of the user's own video cards: delete and external share.
 */
class VideoItemMenu implements View.OnClickListener {
    final VideoItemViewHolder viewHolder;
    final Video video;
    final View itemView;

    VideoItemMenu(VideoItemViewHolder videoItemViewHolder, int index, Video video) {
        this.viewHolder = videoItemViewHolder;
        this.video = video;
        // The card's row view, so the menu can look up its current row and column at click time.
        this.itemView = videoItemViewHolder.itemView;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.menu_video_item);
        popupMenu.setOnMenuItemClickListener(new VideoItemMenuItemClickListener(this, view.getContext()));
        popupMenu.show();
    }
}
