package com.norratia.app.player;

import java.io.IOException;

/**
 * Optional hooks for errors that VideoPlayer does not pass to its playback listeners: renderer,
 * decoder and audio-track errors, and load errors of a source.
 */
public interface ErrorListener {
  void onRendererError(Exception e);
  void onLoadError(int sourceId, IOException e);
}
