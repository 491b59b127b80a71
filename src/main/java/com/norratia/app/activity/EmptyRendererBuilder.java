/*
 * Renderer builder that builds nothing: buildRenderers returns without creating renderers or
 * calling the callback, so a player given it has nothing to play.
 */
package com.norratia.app.activity;

import com.norratia.app.player.RendererBuilder;
import com.norratia.app.player.RendererBuilderCallback;
import com.norratia.app.player.VideoPlayer;

class EmptyRendererBuilder implements RendererBuilder {
    final PlayerActivity activity;

    EmptyRendererBuilder(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void buildRenderers(final VideoPlayer videoPlayer, final RendererBuilderCallback playerCallback) {
    }
}
