// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.metadata.GeobMetadata (not served): an ID3 GEOB frame.
package com.google.android.exoplayer.metadata;

public final class GeobMetadata {

  public final String mimeType;
  public final String filename;
  public final String description;

  public GeobMetadata(String mimeType, String filename, String description, byte[] data) {
    this.mimeType = mimeType;
    this.filename = filename;
    this.description = description;
  }
}
