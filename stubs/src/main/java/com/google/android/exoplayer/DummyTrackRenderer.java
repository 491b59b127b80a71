// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.DummyTrackRenderer (not served): fills an empty
// renderer slot; it has no media.
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {
}
