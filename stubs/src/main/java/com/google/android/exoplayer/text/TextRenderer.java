// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.TextRenderer (not served): receives the cues.
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {
  void onCues(List<Cue> cues);
}
