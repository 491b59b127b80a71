package com.norratia.app.adapter.viewholder;

import com.norratia.app.player.RendererBuilder;
import com.norratia.app.player.RendererBuilderCallback;
import com.norratia.app.player.VideoPlayer;

class EmptyRendererBuilder implements RendererBuilder {
    final HeroBannerViewHolder holder;

    EmptyRendererBuilder(HeroBannerViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Builds no renderers, so a player given this builder plays nothing.
     */
    @Override public void buildRenderers(VideoPlayer videoPlayer, RendererBuilderCallback playerCallback) {
    }
}
