/*
 * Handles choices in a video item's popup menu, reading the holder, video and item view from its
 * VideoItemMenu parent. Delete opens the holder's confirmation dialog. External share records an
 * EXTERNAL_RESHARE analytics event with the holder's extras, grid position and video id, then
 * hands the video to DurationFormatter.shareVideo.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.norratia.app.R;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.DurationFormatter;
import com.norratia.app.utils.ViewUtils;

class VideoItemMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final VideoItemMenu parent;
    final Context context;

    VideoItemMenuItemClickListener(VideoItemMenu videoItemMenu, Context context) {
        this.parent = videoItemMenu;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                this.parent.viewHolder.showDeleteDialog(this.parent.video);
                break;
            case R.id.action_external_share:
                Bundle bundle = new Bundle();
                this.parent.viewHolder.addAnalyticsExtras(bundle);
                // Row and column are worked out at click time from the item view's place in the
                // RecyclerView, and they are added only when both are non-null.
                android.support.v4.util.Pair rowAndColumn = ViewUtils.getRowAndColumn(this.parent.viewHolder.recyclerView, this.parent.itemView);
                if (!(rowAndColumn.first == null || rowAndColumn.second == null)) {
                    bundle.putInt("video_list_row", (Integer) rowAndColumn.first);
                    bundle.putInt("video_list_col", (Integer) rowAndColumn.second);
                }
                bundle.putString("video_global_id", this.parent.video.video_id);
                // The reshare event is tracked before DurationFormatter.shareVideo is called.
                AppEventTracker.track(Event.Name.EXTERNAL_RESHARE, bundle);
                DurationFormatter.shareVideo(this.context, this.parent.video);
                break;
            default:
                break;
        }
        // Returning true marks every item, including unknown ids, as handled.
        return true;
    }
}
