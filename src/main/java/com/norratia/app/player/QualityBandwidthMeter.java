/*
 * Bandwidth meter whose estimate is the measured one times a fixed multiplier, e.g. 0.5 turns
 * 3,000,000 into 1,500,000.
 */
package com.norratia.app.player;

import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

class QualityBandwidthMeter extends DefaultBandwidthMeter {

  private float qualityMultiplier = 1.0f;

  QualityBandwidthMeter(float qualityMultiplier) {
    super();
    this.qualityMultiplier = qualityMultiplier;
  }

  @Override
  public synchronized long getBitrateEstimate() {
    long estimate = super.getBitrateEstimate();
    // Checked first so the sentinel is returned as is instead of being scaled.
    if (estimate == NO_ESTIMATE) {
      return NO_ESTIMATE;
    }
    return (long) (qualityMultiplier * estimate);
  }

}
