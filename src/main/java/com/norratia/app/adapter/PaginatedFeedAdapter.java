/*
 * Base adapter for feeds loaded page by page from a PagedLoader. The items list holds the models
 * plus two marker rows: a LoadingItem at the end while more pages remain, and an ErrorItem after a
 * failed load. These are reported as view types -1 and -2 and built here, while subclasses supply
 * every other type. When a loading row attaches, onHolderAttached asks the data source for the
 * next page, and onPageLoaded or onLoadFailed then rewrite the list and send range notifications.
 * setDataSource sets the loader and registers this adapter as its listener, so it must run before
 * a loading row attaches.
 */
package com.norratia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.FeedErrorViewHolder;
import com.norratia.app.browse.PageListener;
import com.norratia.app.browse.PagedLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PaginatedFeedAdapter extends SingleClickAdapter implements PageListener {

    protected List<Object> items;
    protected PagedLoader dataSource;
    private FirstPageListener listener;

    protected boolean toolbarFixed;
    private Fragment fragment;
    /**
     * Holds the loading-row holders currently attached; onHolderAttached fills it and detaching
     * empties it, so onPageLoaded can run them again.
     */
    private Set<RecyclerView.ViewHolder> viewHolders;
    /**
     * The constructor overwrites this with true, so pagination starts enabled until
     * setPaginationEnabled(false) is called.
     */
    private boolean paginationEnabled = false;

    public PaginatedFeedAdapter(boolean toolbarFixed) {
        this(new ArrayList<Object>(), toolbarFixed);
    }

    public PaginatedFeedAdapter(List<Object> initialList, boolean toolbarFixed) {
        this.viewHolders = new HashSet<>();
        this.items = initialList;
        this.toolbarFixed = toolbarFixed;
        paginationEnabled = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions out of range skip the marker checks and go straight to the subclass.
        if (0 <= position && position < items.size()) {
            if (items.get(position) instanceof LoadingItem) return -1;
            else if (items.get(position) instanceof ErrorItem) return -2;
        }
        return getItemType(position);
    }

    protected abstract int getItemType(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setFragment(Fragment fragment) { this.fragment = fragment; }

    public void setToolbarFixed(boolean toolbarFixed) { this.toolbarFixed = toolbarFixed; }

    public void setResumed(boolean resumed) { setClickEnabled(resumed); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public void onHolderAttached(BaseViewHolder holder) {
        // adapter position, -1 when unknown
        int position = holder.getAdapterPosition();
        if (holder instanceof ProgressViewHolder) viewHolders.add(holder);
        if (position != -1) {
            // the loading item came into view, so fetch the next page
            if (getItemViewType(position) == -1 && paginationEnabled) {
                // Each attach of a loading row causes one load call; with pagination disabled, the
                // row simply stays in place.
                dataSource.load();
            }
        }
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    public void setListener(FirstPageListener listener) {
        this.listener = listener;
    }

    public void setDataSource(PagedLoader paginatedFeedSource) {
        dataSource = paginatedFeedSource;
        dataSource.setListener(this);
    }

    @Override
    public void onPageLoaded(List page, boolean firstPage, boolean lastPage) {
        // remove null elements
        page.removeAll(Collections.singleton(null));

        // A first page replaces the whole list, while later pages are spliced in ahead of the
        // loading row.
        if (firstPage) {
            // With 5 old rows and 3 new ones, rows 0 to 2 are marked changed and 2 rows are
            // removed at position 3. With 3 old and 5 new, rows 0 to 2 are marked changed and 2
            // rows are inserted at 3.
            int oldSize = items.size();
            int newSize = page.size();

            items.clear();
            items.addAll(page);

            // Always enqueue change for updated items
            notifyItemRangeChanged(0, Math.min(oldSize, newSize));

            // And enqueue changes for inserted/removed items
            if (oldSize < newSize) {
                notifyItemRangeInserted(oldSize, newSize-oldSize);
            } else if (newSize < oldSize) {
                notifyItemRangeRemoved(newSize, oldSize-newSize);
            }

            if (!lastPage) {
                items.add(new LoadingItem());
                notifyItemInserted(items.size()-1); // item inserted
            }
        } else {
            // The last row is taken to be the loading row, so the page goes in front of it: [a, b,
            // L] with page [c, d] becomes [a, b, c, d, L], with 2 insertions notified at position
            // 2.
            int insertPosition = items.size()-1;
            items.addAll(insertPosition, page);
            notifyItemRangeInserted(insertPosition, page.size()); // range inserted
        }
        // This runs for first and later pages alike: on the last page the loading row is dropped,
        // and otherwise it is refreshed in place.
        if (!items.isEmpty() && items.get(items.size()-1) instanceof LoadingItem) {
            if (lastPage) {
                items.remove(items.size()-1);
                notifyItemRemoved(items.size()); // item removed, using new size of list
            } else {
                notifyItemChanged(items.size()-1); // item changed
                // A loading row still attached gets no new attach after the change, so it asks
                // again once the loader has taken this page.
                for (RecyclerView.ViewHolder holder : viewHolders) holder.itemView.post((Runnable) holder);
            }
        }

        // Runs after the list is updated, so the listener sees the new rows.
        if (firstPage && listener != null) listener.onFirstPageLoaded();
    }

    @Override
    public void onLoadFailed(boolean firstPage) {
        // A failed first page still notifies the listener, and the whole list is then cleared.
        if (firstPage && listener != null) listener.onFirstPageLoaded();
        if (firstPage) { items.clear(); notifyDataSetChanged(); }
        // The loading row is removed so it cannot start another load.
        if (!items.isEmpty() && items.get(items.size()-1) instanceof LoadingItem) {
            items.remove(items.size()-1);
            notifyItemRemoved(items.size()); // item removed, using new size of list
        }

        // An ErrorItem is appended only when one is not already last, so repeated failures leave a
        // single error row; an empty list becomes [ErrorItem].
        if (items.isEmpty() || !(items.get(items.size()-1) instanceof ErrorItem)) {
            items.add(new ErrorItem());
            notifyItemInserted(items.size()-1); // item inserted
        }
    }

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Holders other than loading rows are never in the set, so removing them changes nothing.
        viewHolders.remove(holder);
    }

    public void setPaginationEnabled(boolean enabled) {
        this.paginationEnabled = enabled;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;

        // A loading row is a plain indeterminate ProgressBar spanning the width, wrapped in
        // ProgressViewHolder so it can be run again after a page loads.
        if (viewType == -1) {
            ProgressBar spinner = new ProgressBar(parent.getContext());
            spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spinner.setIndeterminate(true);
            viewHolder = new ProgressViewHolder(PaginatedFeedAdapter.this, spinner);
        } else if (viewType == -2) {
            View itemLayoutView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.view_feed_error, parent, false);
            // The error row takes the toolbarFixed value current at the time it is created.
            viewHolder = new FeedErrorViewHolder(itemLayoutView, toolbarFixed);
        } else {
            viewHolder = createItemViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
