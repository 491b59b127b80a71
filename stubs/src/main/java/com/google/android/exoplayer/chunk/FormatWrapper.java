// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.chunk.FormatWrapper (not served): anything that
// has a Format, such as an HLS variant.
package com.google.android.exoplayer.chunk;

public interface FormatWrapper {
  Format getFormat();
}
