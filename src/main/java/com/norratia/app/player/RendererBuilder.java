package com.norratia.app.player;

/**
 * Builds the renderers for a VideoPlayer. VideoPlayer.prepare calls buildRenderers with a fresh
 * RendererBuildTask; the renderers or the error may be handed to the callback at once or later.
 */
public interface RendererBuilder {
  void buildRenderers(VideoPlayer player, RendererBuilderCallback callback);
}
