// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.CaptionStyleCompat (not served): a caption style,
// the default or from the system's CaptioningManager.CaptionStyle. No cues are drawn in the stand-in, so it keeps
// no colours or typeface.
package com.google.android.exoplayer.text;

import android.annotation.TargetApi;
import android.view.accessibility.CaptioningManager.CaptionStyle;

public final class CaptionStyleCompat {

  public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat();

  @TargetApi(21)
  public static CaptionStyleCompat createFromCaptionStyle(CaptionStyle captionStyle) {
    return new CaptionStyleCompat();
  }

  private CaptionStyleCompat() {
  }
}
