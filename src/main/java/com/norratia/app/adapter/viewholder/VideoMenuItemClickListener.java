/*
 * Handles the popup menu of a recorded video. Only the delete action is acted on: it deletes the
 * item's file and drops its recording session from a SelfProfileAdapter.
 */
package com.norratia.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.norratia.app.R;
import com.norratia.app.adapter.SelfProfileAdapter;
import com.norratia.app.utils.FileUtils;

class VideoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final VideoMenuClickListener menuHolder;

    VideoMenuItemClickListener(VideoMenuClickListener menuHolder) {
        this.menuHolder = menuHolder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The file is deleted first. The row, and the session with it, is removed only
                // when the adapter is a SelfProfileAdapter.
                FileUtils.delete(menuHolder.item);
                RecyclerView.Adapter adapter = menuHolder.holder.recyclerView.getAdapter();
                if (adapter instanceof SelfProfileAdapter) {
                    ((SelfProfileAdapter) adapter).removeRecordingSession(menuHolder.item.getGlobalId());
                }

                break;
        }

        // Returning false reports the item as not consumed, even after a delete.
        return false;
    }
}
