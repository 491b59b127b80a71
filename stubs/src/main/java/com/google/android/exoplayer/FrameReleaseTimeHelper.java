// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.FrameReleaseTimeHelper (not served): only the type
// of a MediaCodecVideoTrackRenderer constructor argument (the app passes null).
package com.google.android.exoplayer;

public final class FrameReleaseTimeHelper {
}
