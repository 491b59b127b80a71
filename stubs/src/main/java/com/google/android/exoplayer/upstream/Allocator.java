// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.Allocator (not served): the buffer
// allocator type that sample sources take. The stand-in allocates no media buffers.
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
