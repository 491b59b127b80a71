// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.SubtitleLayout (not served): the view that shows
// cues; it keeps the caption style it is given. No cues reach it in the stand-in.
package com.google.android.exoplayer.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class SubtitleLayout extends FrameLayout {

  private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;

  public SubtitleLayout(Context context) {
    super(context);
  }

  public SubtitleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setStyle(CaptionStyleCompat style) {
    this.style = style;
    invalidate();
  }
}
