// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.LoadControl (not served): the buffer policy type
// that sample sources take. The stand-in buffers nothing.
package com.google.android.exoplayer;

public interface LoadControl {
}
