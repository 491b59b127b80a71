/*
 * Hosts a TabStrip row inside a horizontal scroll view and builds it from a ViewPager's adapter.
 * setViewPager makes one tab view per page and registers a page-change listener. That listener
 * passes each scroll position and fraction to the strip, which redraws its bar between two tabs,
 * and it scrolls the row to keep the tab in view. Clicks find the tapped tab's index in the strip
 * and select that page. The custom tab view and even distribution are read only while tabs are
 * built, so they must be set before setViewPager; the colorizer is read at each draw.
 */
package com.norratia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.adapter.MainPagerAdapter;

/**
 * A strip of tabs for a ViewPager: one tab per page, titled with the page title, with a bar under
 * the selected tab that follows the pager as it scrolls. The current tab is also marked selected,
 * so that selector drawables and colours in the tab views show it. A custom tab layout may hold an
 * ImageView with id tab_icon, which gets the page's icon when the pager's adapter has icons.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the bar under the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private static final int TAB_PADDING_DP = 16;

    /**
     * Read only by populateTabStrip; a layout id of 0 selects the built-in TextView tab.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;

    private ViewPager mViewPager;
    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the scroll view's width, which the weights
        // of evenly distributed tabs then share.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * Inflates each tab from layoutResId. Its title goes to the TextView with id textViewId, or
     * with 0 to the tab view itself when it is a TextView, else to its android.R.id.text1.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        // Drops the tabs of any earlier pager before new ones are built.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        // Without an adapter the strip stays empty; the listener registered above still runs but
        // finds no tabs to move.
        if (adapter == null) {
            return;
        }
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView = null;

            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                if (mTabViewTextViewId != 0) {
                    // The id must name a TextView, or this cast fails; an id that is not found
                    // leaves the title unset.
                    tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                } else if (tabView instanceof TextView) {
                    tabTitleView = (TextView) tabView;
                } else {
                    tabTitleView = (TextView) tabView.findViewById(android.R.id.text1);
                }
            } else {
                tabView = createDefaultTabView(getContext());
                tabTitleView = (TextView) tabView;
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }

            // A view's findViewById also matches the view itself, and a plain TextView without
            // that id gives null, so default tabs get no icon; icons come only from a
            // MainPagerAdapter.
            ImageView tabIconView = (ImageView) tabView.findViewById(R.id.tab_icon);
            if (tabIconView != null && adapter instanceof MainPagerAdapter) {
                tabIconView.setImageResource(((MainPagerAdapter) adapter).getTabIcon(i));
            }

            if (mDistributeEvenly) {
                // Zero width with weight 1 splits the strip equally: three tabs on a 1080 px strip
                // are 360 px each.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                tabView.setLayoutParams(lp);
            }

            tabView.setOnClickListener(tabClickListener);
            // Sets the first selected state here, since onPageSelected only reports later changes.
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Brings the current page's tab into view once attached.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // positionOffset here is a pixel distance past the tab's left edge, not the pager's
            // fraction.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // The first tab at rest scrolls to 0. Otherwise 48 dp is subtracted, e.g. 96 px at
            // density 2, so a tab at 400 px scrolls to 304. HorizontalScrollView.scrollTo clamps
            // negative targets.
            if (tabIndex > 0 || positionOffset > 0) {
                // Keeps part of the previous tab in sight.
                targetScrollX -= (int) (TAB_PADDING_DP * 3 * getResources().getDisplayMetrics().density);
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private void setSelectedTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last state from onPageScrollStateChanged, used to tell a settled selection from one
         * reached by scrolling.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            // position is the leftmost visible page and positionOffset its fraction (0 to 1) of
            // the way to the next one.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // Converts the fraction to pixels of the current tab: halfway past a 200 px tab
            // scrolls 100 px further.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager drags or settles, onPageScrolled keeps moving the bar; when it is
            // idle this call jumps the bar and the row straight to the new page.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            setSelectedTab(position);
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Matches by identity against the strip's children; a view not found there is ignored.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * The row of tab views; draws the bar under the selected tab, sliding toward the next one by
     * the pager's scroll offset.
     */
    private static class TabStrip extends LinearLayout {
        private static final int INDICATOR_HEIGHT_DP = 3;

        private final int mIndicatorHeight;
        private final Paint mIndicatorPaint = new Paint();
        private final int mDefaultIndicatorColor;
        private TabColorizer mTabColorizer;

        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // ViewGroups skip onDraw by default, and the bar is drawn there.
            setWillNotDraw(false);
            mIndicatorHeight = (int) (INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
            mDefaultIndicatorColor = context.getResources().getColor(R.color.norratiaGreen);
        }

        void setTabColorizer(TabColorizer tabColorizer) {
            mTabColorizer = tabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        private int indicatorColor(int position) {
            return mTabColorizer != null ? mTabColorizer.getIndicatorColor(position) : mDefaultIndicatorColor;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int childCount = getChildCount();
            // Nothing to draw with no tabs or with a position past the last tab, e.g. after the
            // tabs were rebuilt with fewer pages.
            if (childCount == 0 || mSelectedPosition >= childCount) {
                return;
            }
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = indicatorColor(mSelectedPosition);

            // Interpolates only partway through a scroll and only when there is a next tab to move
            // toward.
            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                int nextColor = indicatorColor(mSelectedPosition + 1);
                if (color != nextColor) {
                    // Weights the next colour by the offset: at 0.25 the bar is a quarter next
                    // colour, three quarters current.
                    color = blendColors(nextColor, color, mSelectionOffset);
                }
                View nextTitle = getChildAt(mSelectedPosition + 1);
                // Each edge moves linearly: left 0 and next left 200 at offset 0.25 give 50.
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1f - mSelectionOffset) * right);
            }

            mIndicatorPaint.setColor(color);
            // The bar spans the bottom mIndicatorHeight pixels of the strip.
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }

        private static int blendColors(int color1, int color2, float ratio) {
            final float inverseRatio = 1f - ratio;
            float r = (android.graphics.Color.red(color1) * ratio) + (android.graphics.Color.red(color2) * inverseRatio);
            float g = (android.graphics.Color.green(color1) * ratio) + (android.graphics.Color.green(color2) * inverseRatio);
            float b = (android.graphics.Color.blue(color1) * ratio) + (android.graphics.Color.blue(color2) * inverseRatio);
            // Channels are blended separately and truncated, and alpha is dropped: red 255 and 0
            // at 0.5 give 127, in an opaque colour.
            return android.graphics.Color.rgb((int) r, (int) g, (int) b);
        }
    }
}
