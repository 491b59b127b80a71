// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.metadata.Id3Parser (not served): the ID3 parser the
// metadata renderer is given (frames map to TxxxMetadata, PrivMetadata, GeobMetadata).
package com.google.android.exoplayer.metadata;

import java.util.Map;

public final class Id3Parser implements MetadataParser<Map<String, Object>> {

  @Override
  public boolean canParse(String mimeType) {
    return "application/id3".equals(mimeType);
  }
}
