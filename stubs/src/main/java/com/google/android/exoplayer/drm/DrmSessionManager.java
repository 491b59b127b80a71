// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.drm.DrmSessionManager (not served): only the type of
// a renderer constructor argument (the app passes null).
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}
