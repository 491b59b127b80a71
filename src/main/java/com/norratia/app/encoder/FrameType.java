package com.norratia.app.encoder;

/**
 * Frame kinds in drop order: lower ordinals are dropped first.
 */
public enum FrameType {
	VIDEO, VIDEO_KEY_FRAME, AUDIO
}
