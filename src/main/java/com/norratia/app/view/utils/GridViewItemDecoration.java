/*
 * Computes the gaps around each RecyclerView grid item. getItemOffsets looks up the item's row,
 * column, span width and the grid's span count through getRow, getCol, getChildSpan and
 * getTotalSpan. It gives each item half the horizontal spacing on both sides and full vertical
 * spacing below, then widens the top, left and right sides to full spacing on the outer edges. The
 * helpers read the GridLayoutManager's SpanSizeLookup; for StaggeredGridLayoutManager they assume
 * one span per item, filled in order. With any other layout manager they return -1 and no offsets
 * are set here.
 */
package com.norratia.app.view.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * To manage spacing and offsets so that the layout looks how we want it to look
 */
public class GridViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Vertical spacing goes below every item and above the first row; horizontal spacing is halved
     * between columns and used in full at the outer edges.
     */
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;

    public GridViewItemDecoration(int spacing) {
        verticalSpacing = spacing;
        horizontalSpacing = spacing;
    }

    public GridViewItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    protected int getChildSpan(int position, RecyclerView parent) {
        int result = -1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            result = lookup.getSpanSize(position);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            result = 1;
        }
        return result;
    }

    protected int getCol(int position, int totalSpan, RecyclerView parent) {
        int result = -1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            result = lookup.getSpanIndex(position, totalSpan);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            result = position % totalSpan;
        }
        return result;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Two neighbouring halves make one full gap between columns, e.g. spacing 8 gives 4 + 4.
        // Integer division drops odd remainders, so spacing 5 gives gaps of 2 + 2.
        int halfHorizontalSpacing = horizontalSpacing / 2;
        int pos = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as items being removed, keep whatever offsets the
        // superclass set.
        if (pos != RecyclerView.NO_POSITION) {
            int spanCount = getTotalSpan(parent);
            int row = getRow(pos, spanCount, parent);
            int column = getCol(pos, spanCount, parent);
            int spanSize = getChildSpan(pos, parent);

            // Also skips unsupported layout managers, where getTotalSpan returns -1.
            if (spanCount >= 1) {
                // Start as an interior cell; the edge checks below only widen sides. For example,
                // spacing 8 with 3 columns gives left/right of 8/4, 4/4 and 4/8.
                outRect.set(halfHorizontalSpacing, 0, halfHorizontalSpacing, verticalSpacing);

                // is first row?
                if (isTopEdge(row)) {
                    outRect.top = verticalSpacing;
                }

                // is first Column?
                if (isLeftEdge(column)) {
                    outRect.left = horizontalSpacing;
                }

                // is last Column?
                if (isRightEdge(column, spanSize, spanCount)) {
                    outRect.right = horizontalSpacing;
                }
            }
        }
    }

    /**
     * For staggered grids, the row and column come from arithmetic. For example, position 7 with 3
     * spans gives row 2 here and column 1 in getCol.
     */
    protected int getRow(int position, int totalSpan, RecyclerView parent) {
        int result = -1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            result = lookup.getSpanGroupIndex(position, totalSpan);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            result = position / totalSpan;
        }
        return result;
    }

    protected int getTotalSpan(RecyclerView parent) {
        int result = -1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            result = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            result = ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return result;
    }

    protected boolean isLeftEdge(int column) {
        return column == 0;
    }

    protected boolean isRightEdge(int column, int spanSize, int spanCount) {
        // The item touches the right edge when it starts at spanCount minus its own width, e.g. 3
        // spans with a 2-wide item at column 1. A full-width item at column 0 is both the left and
        // right edge.
        return column == spanCount - spanSize;
    }

    protected boolean isTopEdge(int row) {
        return row == 0;
    }
}
