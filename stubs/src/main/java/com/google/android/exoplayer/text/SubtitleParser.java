// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.SubtitleParser (not served): the parser type a
// TextTrackRenderer takes. No samples reach it in the stand-in.
package com.google.android.exoplayer.text;

public interface SubtitleParser {
}
