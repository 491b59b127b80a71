/*
 * Mutable muxer settings: the output path with its inferred format, video size, frame rate and bit
 * rate, and the audio config. FFmpegMuxer fills the video and audio values from track formats, and
 * toAVOptions copies everything into the AVOptions used to start the FFmpeg stream thread.
 */
package com.norratia.app.encoder;

import com.norratia.app.ffmpeg.FFmpegBroadcast.AVOptions;

public class MuxerConfig {
	private int fps;
	private int bitRate;
	private String path;
	private int height;
	private boolean heightSet;
	private int width;
	private boolean widthSet;
	private OutputFormat format;
	private AudioEncoderConfig audioConfig;
	private boolean hasAudioConfig;
	
	/**
	 * Width and height stay -1 until set. format stays null until setPath, and switching on a null
	 * enum in toAVOptions throws NullPointerException.
	 */
	public MuxerConfig() {
		 path = "";
		 fps = 15;
		 bitRate = 1500000;
		 height = -1;
		 width = -1;
		 heightSet = false;
		 widthSet = false;
	}
	
	private static OutputFormat formatForPath(String path) {
		// Infer the output format from the path
		if (path.startsWith("rtmp://")) {
			return OutputFormat.RTMP;
		}
		else if (path.endsWith(".mp4")) {
			return OutputFormat.MPEG4;
		}
		else if (path.endsWith(".m3u8")) {
			return OutputFormat.HLS;
		}
		
		return OutputFormat.UNKNOWN;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		widthSet = true;
	}
	
	public void setAudioConfig(AudioEncoderConfig audioEncoderConfig) {
		audioConfig = audioEncoderConfig;
		hasAudioConfig = true;
	}

	public void setPath(String path) {
		this.path = path;
		format = formatForPath(path);
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
		heightSet = true;
	}
	
	public int getBitRate() {
		return bitRate;
	}
	
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public String getPath() {
		return path;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public OutputFormat getFormat() {
		return format;
	}
	
	/**
	 * Maps HLS, MPEG4 and RTMP to the FFmpeg format names hls, mp4 and flv; UNKNOWN throws
	 * IllegalArgumentException. The audio fields are read without a check, so setAudioConfig must
	 * have run first.
	 */
	public AVOptions toAVOptions() {
		AVOptions opts = new AVOptions();
		switch (format) {
		case HLS:
			opts.outputFormatName = "hls";
			break;
		case MPEG4:
			opts.outputFormatName = "mp4";
			break;
		case RTMP:
			opts.outputFormatName = "flv";
			break;
		default:
			throw new IllegalArgumentException("Unrecognized format!");
		}
		
		opts.outputUrl = getPath();
		opts.videoHeight = getHeight();
		opts.videoWidth = getWidth();
		opts.videoFps = getFps();
		opts.videoBitRate = getBitRate();
		
		opts.audioSampleRate = audioConfig.getSampleRate();
		opts.audioNumChannels = audioConfig.getChannels();
		opts.audioBitRate = audioConfig.getBitRate();
		
		return opts;
	}

	public int getFps() {
		return fps;
	}
}
