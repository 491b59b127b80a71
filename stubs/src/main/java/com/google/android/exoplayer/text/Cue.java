// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.Cue (not served): a piece of text to show.
package com.google.android.exoplayer.text;

public class Cue {

  public final CharSequence text;

  public Cue(CharSequence text) {
    this.text = text;
  }
}
