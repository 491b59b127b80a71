package com.norratia.app.adapter.viewholder;

class HeroBannerAutoScroll implements Runnable{
    final HeroBannerViewHolder holder;

    HeroBannerAutoScroll(HeroBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // If the pager or its adapter is missing, or getCount() is not positive, the page stays put and
        // no further run is scheduled.
        if (holder.heroBannerPager != null &&
                holder.heroBannerPager.getAdapter() != null &&
                holder.heroBannerPager.getAdapter().getCount() > 0) {

            int nextPosition = holder.heroBannerPager.getCurrentItem() + 1;
            // Wraps past the end; for example, item 4 with getCount() of 5 goes to 0.
            nextPosition %= holder.heroBannerPager.getAdapter().getCount();

            holder.heroBannerPager.setCurrentItem(nextPosition);

            // Each run schedules the next one.
            holder.scheduleAutoplay();
        }
    }
}
