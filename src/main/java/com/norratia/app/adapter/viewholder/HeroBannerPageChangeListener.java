/*
 * Keeps a looping hero-banner ViewPager in step with its model, page indicators and autoplay view.
 * The adapter holds the banners plus one duplicate at each end, so pager positions are mapped back
 * to model indexes with a wrapping modulo. When the pager settles on a duplicate, it jumps
 * silently to the matching real page. The indicator's child count serves as the model size.
 */
package com.norratia.app.adapter.viewholder;

import android.support.v4.view.ViewPager;

import com.norratia.app.model.HeroFeedModel;

/**
 * Handles changing the hero banner
 */
class HeroBannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HeroBannerViewHolder holder;
    final HeroFeedModel model;

    HeroBannerPageChangeListener(HeroBannerViewHolder holder, HeroFeedModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Pull-to-refresh is allowed only while the pager is idle, so a horizontal swipe is not
        // taken as a refresh.
        holder.swipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int itemCount = holder.heroBannerPager.getAdapter().getCount();
            int modelSize = holder.activeHeroHeaderIndicator.getChildCount();
            if (itemCount > 0) {
                int currentPos = holder.heroBannerPager.getCurrentItem();
                // With 3 banners and 5 pager items, position 0 maps to ((-1 % 3) + 3) % 3 = 2 and
                // position 4 maps to 0, matching the last and first banners.
                int normalizedPosition = (((currentPos - 1) % modelSize) + modelSize) % modelSize;
                // Landing on a duplicate jumps without animation to the real page: 0 goes to
                // itemCount - 2, and itemCount - 1 goes to 1.
                if (currentPos == 0) {
                    holder.heroBannerPager.setCurrentItem(itemCount - 2, false);
                } else if (currentPos == itemCount - 1) {
                    holder.heroBannerPager.setCurrentItem(1, false);
                }

                model.currentPosition = normalizedPosition;
                holder.updateModel(model);
            }

            // Autoplay is rescheduled after each settle and cancelled while the pager is dragged
            // or settling.
            holder.scheduleAutoplay();
        } else {
            holder.cancelScheduledAutoplay();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int adapterSize = holder.activeHeroHeaderIndicator.getChildCount();
        if (adapterSize > 0) {
            int normalizedPosition = (((position - 1) % adapterSize) + adapterSize) % adapterSize;
            // Keeps the autoplay view over the page at holder.currentPosition. With 3 banners, the
            // holder at 1 and position 1 (banner 0), delta is 1, so the view sits one page width
            // to the right, minus the scroll offset.
            int delta = (holder.currentPosition - normalizedPosition + adapterSize) % adapterSize;
            int viewWidth = holder.heroBannerPager.getWidth();
            holder.autoplayView.setTranslationX((delta * viewWidth) - positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int adapterSize = holder.activeHeroHeaderIndicator.getChildCount();
        if (adapterSize > 0) {
            // Normalizes the position because the view pager position is relative to the adapter size,
            // which for banners is the underlying model size plus two duplicated items
            int normalizedPosition = (((position - 1) % adapterSize) + adapterSize) % adapterSize;

            // change position indicator's active relative index
            for (int i = 0; i < holder.activeHeroHeaderIndicator.getChildCount(); i++) {
                holder.activeHeroHeaderIndicator.getChildAt(i).setEnabled(i == normalizedPosition);
            }

            // persist the relative position
            model.currentPosition = normalizedPosition;
        }
    }
}
