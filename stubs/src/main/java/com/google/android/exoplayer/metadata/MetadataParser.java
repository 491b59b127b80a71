// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.metadata.MetadataParser (not served): the parser type
// a MetadataTrackRenderer takes. No samples reach it in the stand-in.
package com.google.android.exoplayer.metadata;

public interface MetadataParser<T> {
}
