package com.norratia.app.player;

import com.google.android.exoplayer.text.Cue;

import java.util.List;

/**
 * Receives the cues to show. VideoPlayer passes null when the text track is turned off.
 */
public interface TextTrackListener {
  void onCues(List<Cue> cues);
}
