/*
 * Grid spacing for the home feed. The base decoration sets the offsets first, and items whose
 * adapter view type is 0 then have their top, left and right offsets cleared, so they sit flush
 * with the edges.
 */
package com.norratia.app.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norratia.app.view.utils.GridViewItemDecoration;

class HomeFeedItemDecoration extends GridViewItemDecoration {
    final HomeFeedFragment fragment;

    HomeFeedItemDecoration(HomeFeedFragment homeFeedFragment, int verticalDividerHeightPx, int horizontalDividerWidthPx) {
        super(verticalDividerHeightPx, horizontalDividerWidthPx);
        this.fragment = homeFeedFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // -1 is RecyclerView.NO_POSITION, for a view that no longer has an adapter position. Such
        // views keep the base offsets.
        int idx = parent.getChildAdapterPosition(view);
        // Items of view type 0 get no top or side spacing
        if (idx != -1 && parent.getAdapter().getItemViewType(idx) == 0) {
            // Only top and sides are reset, so any bottom spacing from the base class stays.
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
