/*
 * Spaces the profile grid with the base GridViewItemDecoration margins. For any item whose view
 * type is 0, it clears the top, left and right offsets, leaving the bottom offset as the base
 * class set it.
 */
package com.norratia.app.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norratia.app.view.utils.GridViewItemDecoration;

class ProfileGridItemDecoration extends GridViewItemDecoration {
    final ProfileFragment profileFragment;

    ProfileGridItemDecoration(ProfileFragment profileFragment, int verticalMargin, int itemMargin) {
        super(verticalMargin, itemMargin);
        this.profileFragment = profileFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns -1 for a view with no adapter position, such as one
        // being removed, and the check below skips it.
        int position = parent.getChildAdapterPosition(view);
        // The header row (view type 0) gets no top or side offsets.
        if (position != -1 && parent.getAdapter().getItemViewType(position) == 0) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
