// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.chunk.VideoFormatSelectorUtil (not served): picks
// the formats that fit the default display. No decoder is queried: a format fits when its size is not known
// or is within the display's size (either orientation); if none fits, all are kept.
package com.google.android.exoplayer.chunk;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.exoplayer.MediaCodecUtil.DecoderQueryException;

import java.util.ArrayList;
import java.util.List;

public final class VideoFormatSelectorUtil {

  private VideoFormatSelectorUtil() {}

  public static int[] selectVideoFormatsForDefaultDisplay(Context context,
      List<? extends FormatWrapper> formatWrappers, String[] allowedContainerMimeTypes,
      boolean filterHdFormats) throws DecoderQueryException {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int maxLong = Math.max(metrics.widthPixels, metrics.heightPixels);
    int maxShort = Math.min(metrics.widthPixels, metrics.heightPixels);
    List<Integer> selected = new ArrayList<>();
    for (int i = 0; i < formatWrappers.size(); i++) {
      Format format = formatWrappers.get(i).getFormat();
      if (allowedContainerMimeTypes != null && !contains(allowedContainerMimeTypes, format.mimeType)) {
        continue;
      }
      if (filterHdFormats && (format.width >= 1280 || format.height >= 720)) {
        continue;
      }
      if (format.width <= 0 || format.height <= 0
          || (Math.max(format.width, format.height) <= maxLong
              && Math.min(format.width, format.height) <= maxShort)) {
        selected.add(i);
      }
    }
    if (selected.isEmpty()) {
      for (int i = 0; i < formatWrappers.size(); i++) {
        selected.add(i);
      }
    }
    int[] indices = new int[selected.size()];
    for (int i = 0; i < indices.length; i++) {
      indices[i] = selected.get(i);
    }
    return indices;
  }

  private static boolean contains(String[] values, String value) {
    for (String candidate : values) {
      if (candidate.equals(value)) {
        return true;
      }
    }
    return false;
  }
}
