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
     * Every player event is ignored, so registering this listener changes nothing.
     */
    @Override public void onPlayerEvent(VideoPlayer videoPlayer, PlayerCallback playerCallback) {
    }
}
