/*
 * Receives metadata maps that VideoPlayer passes on through MetadataForwarder.
 */
package com.norratia.app.player;

import java.util.Map;

public interface MetadataListener {
  void onMetadata(Map<String, Object> metadata);
}
