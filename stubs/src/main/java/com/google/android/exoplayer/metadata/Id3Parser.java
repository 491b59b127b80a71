// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.metadata.Id3Parser (not served): the ID3 parser the
// metadata renderer is given. No samples reach it in the stand-in.
package com.google.android.exoplayer.metadata;

import java.util.Map;

public final class Id3Parser implements MetadataParser<Map<String, Object>> {
}
