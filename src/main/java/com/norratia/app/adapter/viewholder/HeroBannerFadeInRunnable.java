/*
 * Animates the holder's autoplay view from its current alpha to fully opaque over 550 ms each time
 * it runs.
 */
package com.norratia.app.adapter.viewholder;

/**
 * Fades in the autoplay view
 */
class HeroBannerFadeInRunnable implements Runnable {
    final HeroBannerViewHolder holder;

    HeroBannerFadeInRunnable(HeroBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.autoplayView.animate()
                .alpha(1.0f)
                .setDuration(550L);
    }
}
