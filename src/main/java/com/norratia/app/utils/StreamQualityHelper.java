/*
 * Decides which stream qualities a device can offer. A quality qualifies when the display's
 * shorter side reaches its height from QualityHeightMap and it also has a bitrate in
 * QualityBitrateMap. getSupportedQualities runs that test over every enum value in declaration
 * order and falls back to LOW, so the result is never empty.
 */
package com.norratia.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.norratia.app.model.broadcast.BroadcastSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StreamQualityHelper {
    private static final Map<BroadcastSettings.StreamQuality, Integer> heightByQuality = new QualityHeightMap();
    private static final Map<BroadcastSettings.StreamQuality, Integer> bitrateByQuality = new QualityBitrateMap();

    public static Integer getQualityHeight(BroadcastSettings.StreamQuality quality) {
        // Returns null for a quality with no height entry.
        return heightByQuality.get(quality);
    }

    public static boolean isQualitySupported(BroadcastSettings.StreamQuality quality, Display display) {
        boolean supported = false;

        DisplayMetrics metrics = new DisplayMetrics();
        // A null display leaves supported false.
        if (display != null) {
            display.getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // Using the shorter side makes the result independent of orientation. A 1080x2340
            // display passes HIGH at 1080, while a 720x1280 display passes only LOW and MEDIUM.
            int minRes = Math.min(width, height);

            Integer minimumHeight = heightByQuality.get(quality);
            supported = minimumHeight != null && bitrateByQuality.containsKey(quality) && minRes >= minimumHeight;
        }

        return supported;
    }

    public static BroadcastSettings.StreamQuality[] getSupportedQualities(Context context) {
        List<BroadcastSettings.StreamQuality> validQualities = new ArrayList<>();

        for (BroadcastSettings.StreamQuality quality : BroadcastSettings.StreamQuality.values()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (isQualitySupported(quality, display)) {
                validQualities.add(quality);
            }
        }

        // guarantee there will be at least 1 quality for a user to select
        if (validQualities.isEmpty()) {
            validQualities.add(BroadcastSettings.StreamQuality.LOW);
        }

        return validQualities.toArray(new BroadcastSettings.StreamQuality[0]);
    }

    public static Integer getQualityBitrate(BroadcastSettings.StreamQuality quality) {
        return bitrateByQuality.get(quality);
    }
}
