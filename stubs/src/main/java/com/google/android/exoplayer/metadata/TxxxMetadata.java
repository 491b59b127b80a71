// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.metadata.TxxxMetadata (not served): an ID3 TXXX frame.
package com.google.android.exoplayer.metadata;

public final class TxxxMetadata {

  public final String description;
  public final String value;

  public TxxxMetadata(String description, String value) {
    this.description = description;
    this.value = value;
  }
}
