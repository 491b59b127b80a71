/*
 * Grid spacing for the profile feed. The base GridViewItemDecoration first sets offsets from the
 * given spacing; then the view-type rule below clears some of them, leaving the bottom offset as
 * the base set it.
 */
package com.norratia.app.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norratia.app.view.utils.GridViewItemDecoration;

class UserProfileGridItemDecoration extends GridViewItemDecoration {
    final UserProfileFragment fragment;

    UserProfileGridItemDecoration(UserProfileFragment userProfileFragment, int verticalSpacing, int horizontalSpacing) {
        super(verticalSpacing, horizontalSpacing);
        this.fragment = userProfileFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // -1 is RecyclerView.NO_POSITION, returned for a view with no adapter position, such as
        // one being removed; such views keep the base offsets.
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Items of view type 0 get no top or side spacing
        if (adapterPosition != -1 && parent.getAdapter().getItemViewType(adapterPosition) == 0) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
