/*
 * Sets span sizes for a GridLayoutManager: items whose adapter view type is in the configured set
 * fill the whole row, and every other item takes one span.
 */
package com.norratia.app.view.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PaginatedFeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private RecyclerView mRecyclerView;
    private Set<Integer> mViewTypes;

    public PaginatedFeedSpanSizeLookup(RecyclerView recyclerView, Integer... fullWidthViewTypes) {
        super();
        mRecyclerView = recyclerView;
        mViewTypes = new HashSet<>(Arrays.asList(fullWidthViewTypes));
        // The view types -1 and -2 are always treated as full width, whatever the caller passes.
        mViewTypes.add(-1);
        mViewTypes.add(-2);
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = 1;
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            int viewType = mRecyclerView.getAdapter().getItemViewType(position);
            if (mViewTypes.contains(viewType)) {
                // This requires the RecyclerView's layout manager to be a GridLayoutManager; the
                // cast fails otherwise.
                spanSize = ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount();
            }
        }

        return spanSize;
    }
}
