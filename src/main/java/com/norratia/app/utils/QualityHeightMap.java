/*
 * Minimum display heights for the LOW, MEDIUM and HIGH stream qualities: 480, 720 and 1080.
 * StreamQualityHelper compares them with the display's shorter side.
 */
package com.norratia.app.utils;

import com.norratia.app.model.broadcast.BroadcastSettings;

import java.util.HashMap;

final class QualityHeightMap extends HashMap<BroadcastSettings.StreamQuality, Integer> {
    QualityHeightMap() {
        super();

        put(BroadcastSettings.StreamQuality.LOW, 480);
        put(BroadcastSettings.StreamQuality.MEDIUM, 720);
        put(BroadcastSettings.StreamQuality.HIGH, 1080);
    }
}
