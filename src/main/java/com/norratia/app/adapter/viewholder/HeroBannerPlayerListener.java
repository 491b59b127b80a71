package com.norratia.app.adapter.viewholder;

import com.norratia.app.player.PlayerCallback;
import com.norratia.app.player.PlayerListener;
import com.norratia.app.player.VideoPlayer;

class HeroBannerPlayerListener implements PlayerListener {
    final HeroBannerViewHolder holder;

    HeroBannerPlayerListener(HeroBannerViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Builds no renderers, so a player given this builder plays nothing.
     */
    @Override public void buildRenderers(VideoPlayer videoPlayer, PlayerCallback playerCallback) {
    }
}
