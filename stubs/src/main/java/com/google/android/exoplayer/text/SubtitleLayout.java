// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.SubtitleLayout (not served): the view that shows
// cues. No cues reach it in the stand-in, so it keeps no caption style.
package com.google.android.exoplayer.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class SubtitleLayout extends FrameLayout {

  public SubtitleLayout(Context context) {
    super(context);
  }

  public SubtitleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setStyle(CaptionStyleCompat style) {
  }
}
