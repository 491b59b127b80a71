/*
 * Animates the holder's autoplay view from its current alpha to fully transparent over 550 ms each
 * time it runs.
 */
package com.norratia.app.adapter.viewholder;

/**
 * Fades out the autoplay view
 */
class HeroBannerFadeOutRunnable implements Runnable {
    final HeroBannerViewHolder holder;

    HeroBannerFadeOutRunnable(HeroBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.autoplayView.animate()
                .alpha(0.0f)
                .setDuration(550L);
    }
}
