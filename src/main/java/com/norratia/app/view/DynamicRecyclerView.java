/*
 * Installs a one-column GridLayoutManager and recomputes its span count on each measure pass from
 * the width it is offered. setMinColumnWidth stores the width in pixels and requests a layout, so
 * the next pass applies it.
 */
package com.norratia.app.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView laid out as a grid whose column count follows its width: as many columns as fit
 * at the minimum column width (one column until a minimum width is set).
 */
public class DynamicRecyclerView extends RecyclerView {

    private int mMinColumnWidth = 0;

    public DynamicRecyclerView(Context context) {
        super(context);
        initialize(context);
    }

    public DynamicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DynamicRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        setLayoutManager(new GridLayoutManager(context, 1));
    }

    /**
     * Ignored if the layout manager has been replaced with one that is not a GridLayoutManager.
     */
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        if (getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanSizeLookup(spanSizeLookup);
        }
    }

    public void setMinColumnWidth(int minColumnWidthPx) {
        mMinColumnWidth = minColumnWidthPx;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        // A zero minimum would divide by zero, and a zero width (such as an unspecified spec)
        // gives no column count, so both leave the span count unchanged.
        if (mMinColumnWidth > 0 && width > 0 && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
            // Whole columns only: 1000 px minus 20 px padding on each side leaves 960 px, which
            // with a 300 px minimum gives 3; below the minimum, max keeps one column.
            int spanCount = Math.max(1, width / mMinColumnWidth);
            if (layoutManager.getSpanCount() != spanCount) {
                layoutManager.setSpanCount(spanCount);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
