// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.tx3g.Tx3gParser (not served).
package com.google.android.exoplayer.text.tx3g;

import com.google.android.exoplayer.text.SubtitleParser;

public final class Tx3gParser implements SubtitleParser {
}
