// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.Cue (not served): a piece of text to show.
// No cue is made in the stand-in.
package com.google.android.exoplayer.text;

public class Cue {
}
