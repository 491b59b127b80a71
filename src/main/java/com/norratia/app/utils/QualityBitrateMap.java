/*
 * Fixed bitrate values for the LOW, MEDIUM and HIGH stream qualities: 1,000,000, 2,000,000 and
 * 2,500,000. StreamQualityHelper treats a quality with no entry here as unsupported.
 */
package com.norratia.app.utils;

import com.norratia.app.model.broadcast.BroadcastSettings;

import java.util.HashMap;

final class QualityBitrateMap extends HashMap<BroadcastSettings.StreamQuality, Integer> {
    QualityBitrateMap() {
        super();

        put(BroadcastSettings.StreamQuality.LOW, 1000000);
        put(BroadcastSettings.StreamQuality.MEDIUM, 2000000);
        put(BroadcastSettings.StreamQuality.HIGH, 2500000);
    }
}
