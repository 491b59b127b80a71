// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.hls.HlsMasterPlaylist (not served): the variants.
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {

  public final List<Variant> variants;

  public HlsMasterPlaylist(String baseUri, List<Variant> variants) {
    super(baseUri, TYPE_MASTER);
    this.variants = Collections.unmodifiableList(variants);
  }
}
