package com.norratia.app.encoder;

/**
 * Output kinds inferred from a path; UNKNOWN has no FFmpeg format mapping.
 */
public enum OutputFormat {
	MPEG4, HLS, RTMP, UNKNOWN
}
