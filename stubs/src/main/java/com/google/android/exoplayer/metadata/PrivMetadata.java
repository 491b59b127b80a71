// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.metadata.PrivMetadata (not served): an ID3 PRIV frame.
package com.google.android.exoplayer.metadata;

public final class PrivMetadata {

  public final String owner;

  public PrivMetadata(String owner, byte[] privateData) {
    this.owner = owner;
  }
}
