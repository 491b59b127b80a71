/*
 * Passes each metadata map to its player's metadataListener, if one is set; player must be
 * assigned before the first call.
 */
package com.norratia.app.player;

import java.util.Map;

/* package */ class MetadataForwarder implements com.google.android.exoplayer.metadata.MetadataTrackRenderer.MetadataRenderer<Map<String, Object>> {

  VideoPlayer player;

  @Override
  public void onMetadata(Map<String, Object> metadata) {
    if (player.metadataListener != null) {
      player.metadataListener.onMetadata(metadata);
    }
  }
}
