/*
 * Fixed holder for an audio track's channel count, sample rate and bit rate. FFmpegMuxer builds it
 * from a track format, and MuxerConfig copies it into the output options.
 */
package com.norratia.app.encoder;

public class AudioEncoderConfig {
    protected final int channels;
    protected final int bitRate;
    protected final int sampleRate;
    
    /**
     * Arguments come in the order channels, sample rate, bit rate.
     */
    public AudioEncoderConfig(int channelCount, int sampleRate, int audioBitRate) {
        channels = channelCount;
        bitRate = audioBitRate;
        this.sampleRate = sampleRate;
    }

	public int getChannels() {
		return channels;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getBitRate() {
		return bitRate;
	}
	
	@Override
	public String toString() {
		return "AudioEncoderConfig: " + channels + " channels totaling " + bitRate + " bps @" + sampleRate + " Hz";
	}
}
