// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.DefaultAllocator (not served).
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

  public DefaultAllocator(int individualAllocationSize) {
  }
}
