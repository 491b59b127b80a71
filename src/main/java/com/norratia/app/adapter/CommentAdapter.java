/*
 * Shows a video's comments in a RecyclerView. While more pages may exist, the last list entry is
 * an empty placeholder Comment shown as a progress spinner. When that spinner's view attaches, a
 * request for the next page goes to the app server with nextPage. CommentListCallback then swaps
 * the placeholder for the results and writes nextPage, reachedEnd and loadingMore straight into
 * this adapter's package-private fields. New comments from addComment go to the top.
 */
package com.norratia.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.CommentViewHolder;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends SingleClickAdapter {
    RecyclerView recyclerView;

    /**
     * These three fields and the comments list are written by CommentListCallback.
     */
    boolean reachedEnd = false;
    String nextPage = null;
    boolean loadingMore = false;
    List<Comment> comments;
    private String videoId;
    private boolean fetchMoreEnabled = true;

    public CommentAdapter(RecyclerView recyclerView, String videoId) {
        this.recyclerView = recyclerView;
        this.videoId = videoId;
        comments = new ArrayList<>();
        // Placeholder entry for the fetch-more spinner.
        comments.add(new Comment());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        CommentViewType type = CommentViewType.COMMENT;
        // Example: with five entries and more pages to load, position 4 is the spinner; once
        // reachedEnd is true the last entry is a real comment.
        if (!reachedEnd && position == comments.size() - 1) {
            type = CommentViewType.FETCH_MORE;
        }
        return type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // View types are CommentViewType ordinals, as returned by getItemViewType.
        CommentViewType type = CommentViewType.values()[viewType];

        switch (type) {
            case COMMENT:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comment_item, parent, false);
                viewHolder = new CommentViewHolder(v, recyclerView);
                break;
            case FETCH_MORE:
                ProgressBar progressSpinner = new ProgressBar(parent.getContext());
                progressSpinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                progressSpinner.setIndeterminate(true);
                viewHolder = new FetchMoreViewHolder(this, progressSpinner);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // FetchMoreViewHolder is not a BaseViewHolder, so the placeholder Comment is never bound
        // or shown.
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).bind(getComment(position), position);
        }
    }

    public void addComment(Comment comment) {
        // Inserting at 0 keeps the placeholder as the last entry.
        comments.add(0, comment);
        notifyItemInserted(0);
        recyclerView.scrollToPosition(0);
    }

    public void setVideoLoaded(boolean loaded) { setClickEnabled(loaded); }

    public void setFetchMoreEnabled(boolean enabled) {
        fetchMoreEnabled = enabled;

        if (fetchMoreEnabled && !loadingMore) {
            // Asks RecyclerView to refresh the last row, which is the spinner while more pages
            // remain.
            notifyItemChanged(comments.size() - 1);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Showing the spinner is what starts loading the next page.
        if (holder.getItemViewType() == CommentViewType.FETCH_MORE.ordinal()) {
            if (fetchMoreEnabled && !loadingMore) {
                // Set before the request so further attaches send no duplicate request; the
                // callback clears it on success and on failure.
                loadingMore = true;
                AppServerClient.getAppServer().getVideoComments(videoId, nextPage, new CommentListCallback(this));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }
}
