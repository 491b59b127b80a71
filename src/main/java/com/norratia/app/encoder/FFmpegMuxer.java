/*
 * Implements Muxer on top of an FFmpegStreamThread. addTrack reads each MediaFormat into the
 * shared MuxerConfig and maps the audio sample rate and channel count to indices. start creates
 * the thread from that config and begins it. writeSampleData forwards samples only after both the
 * video and the audio track have been added. stop writes an end-of-stream sample per track, tells
 * the thread to finish and waits for it. An FFmpeg failure sets a flag, and every later call that
 * checks it throws MuxerException.
 */
package com.norratia.app.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.norratia.app.ffmpeg.exceptions.FFmpegException;
import com.norratia.app.stream.FFmpegStreamThread;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FFmpegMuxer implements Muxer {
	private MuxerConfig config;
	private Set<Integer> trackIndices;
	private FFmpegStreamThread encoder;
	
	/**
	 * Stays -1 until an audio track is added; start passes the indices to the stream thread as
	 * they are.
	 */
	private int audioRateIndex = -1;
	private int audioChannelIndex = -1;
	
	private boolean started;
	private boolean finished;
	
	public FFmpegMuxer(MuxerConfig config) {
		this.config = config;
		
		trackIndices = new HashSet<Integer>();
		
		encoder = null;

		started = false;
		finished = false;

		failed = false;
		
		Log.i("FFmpegMuxer", "Created muxer for output: " + config.getPath());
	}
	
	/**
	 * Set on an FFmpeg failure and never cleared; checkError turns it into a MuxerException.
	 */
	private boolean failed;
	
	/**
	 * Sends a zero-size sample flagged END_OF_STREAM through writeSampleData, so it is skipped
	 * unless both tracks were added.
	 */
	private void writeEndOfStream(int trackIndex) throws MuxerException {
		ByteBuffer emptyData = ByteBuffer.allocate(1);
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		bufferInfo.size = 0;
		bufferInfo.offset = 0;
		bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
		
		writeSampleData(trackIndex, emptyData, bufferInfo);
	}
	
	/**
	 * Waits only when the thread exists and is still alive, so stop does not block on an absent or
	 * finished thread.
	 */
	private void awaitEncoder() throws InterruptedException {
		if (encoder != null && encoder.isAlive()) {
			encoder.awaitCompletion();
		}
	}
	
	/**
	 * Two entries means both index 0 (video) and index 1 (audio) are present. After release nulls
	 * the set, this returns false.
	 */
	private boolean hasBothTracks() {
		return trackIndices != null && trackIndices.size() == 2;
	}
	
	private synchronized void checkError() throws MuxerException {
		if (failed) {
			throw new MuxerException("FFmpeg Error");
		}
	}

	@Override
	public synchronized int addTrack(MediaFormat trackFormat) throws MuxerException {
		checkError();
		
		int trackIndex = 0;
		
		// Only AVC is treated as video; any other mime type, including other video codecs, takes
		// the audio path as track 1.
		if (trackFormat.getString(MediaFormat.KEY_MIME).compareTo(MediaFormat.MIMETYPE_VIDEO_AVC) == 0) {
			// Video format
			trackIndex = 0;
			
			// These values replace the config's defaults of 15 fps and 1500000 bps.
			config.setWidth(trackFormat.getInteger(MediaFormat.KEY_WIDTH));
			config.setHeight(trackFormat.getInteger(MediaFormat.KEY_HEIGHT));
			config.setBitRate(trackFormat.getInteger(MediaFormat.KEY_BIT_RATE));
			config.setFps(trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE));
		}
		else {
			// Audio format
			trackIndex = 1;
			
			int sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int bitRate = trackFormat.getInteger(MediaFormat.KEY_BIT_RATE);
            int numChannels = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT); 

            /**
            * audio sampling rate (0: 96000, 1: 88200, 2: 64000, 3: 48000,
            *                      4: 44100, 5: 32000, 6: 24000, 7: 22050,
            *                      8: 16000, 9: 12000, 10: 11025, 11: 8000,
            *                      12: 7350)
            */
            switch(sampleRate) {
                case 96000: audioRateIndex = 0; break;
                case 88200: audioRateIndex = 1; break;
                case 64000: audioRateIndex = 2; break;
                case 48000: audioRateIndex = 3; break;
                case 44100: audioRateIndex = 4; break;
                case 32000: audioRateIndex = 5; break;
                case 24000: audioRateIndex = 6; break;
                case 22050: audioRateIndex = 7; break;
                case 16000: audioRateIndex = 8; break;
                case 12000: audioRateIndex = 9; break;
                case 11025: audioRateIndex = 10; break;
                case 8000: audioRateIndex = 11; break;
                case 7350: audioRateIndex = 12; break;
                default: audioRateIndex = -1;
            }
            if(-1 == audioRateIndex) {
                Log.e("FFmpegMuxer", "ERROR: Unsupported audio sampling rate");
            }

            /**
            * audio channels (1: mono, 2: stereo, 3: 3.0, 4: 4.0, 5: 5.0, 6: 5.1,
            *                 7: 7.1)
            */
            switch(numChannels) {
                case 1: audioChannelIndex = 1; break;
                case 2: audioChannelIndex = 2; break;
                case 3: audioChannelIndex = 3; break;
                case 4: audioChannelIndex = 4; break;
                case 5: audioChannelIndex = 5; break;
                case 6: audioChannelIndex = 6; break;
                case 8: audioChannelIndex = 7; break;
                default: audioChannelIndex = -1;
            }

            if(-1 == audioChannelIndex) {
                Log.e("FFmpegMuxer", "ERROR: Unsupported number of audio channels");
            }
			
			// The audio config keeps the raw rate and count, not the indices.
			AudioEncoderConfig audioConfig = new AudioEncoderConfig(numChannels, sampleRate, bitRate);
			config.setAudioConfig(audioConfig);
		}
		
		// Adding the same kind of track again returns the same index and leaves the set unchanged.
		Integer trackIndexObj = new Integer(trackIndex);
		if (!trackIndices.contains(trackIndexObj)) {
			trackIndices.add(trackIndexObj);
		}
		
		return trackIndex;
	}

	@Override
	public synchronized void start() throws MuxerException {
		// Repeat calls do nothing once started. An FFmpegException leaves started false and sets
		// failed. An IllegalArgumentException from toAVOptions for an unrecognized format is not
		// caught here.
		if (!started) {
			try {
				encoder = new FFmpegStreamThread(audioRateIndex, audioChannelIndex, config.toAVOptions(), config.getFormat());
				encoder.begin();
			}
			catch (FFmpegException e) {
				failed = true;
				throw new MuxerException("Error creating FFmpegMuxer");
			}
			
			started = true;
		}
	}

	@Override
	public synchronized void writeSampleData(int trackIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo)
			throws MuxerException {
		checkError();
		
		// Samples written before both tracks exist, or before start, are discarded without error.
		if (hasBothTracks() && encoder != null) {
			try {
				encoder.writeSampleData(trackIndex, encodedData, bufferInfo);
			} catch (FFmpegException e) {
				failed = true;
				throw new MuxerException("Error in FFmpegMuxer");
			}
		}
	}

	@Override
	public synchronized boolean isAsync() throws MuxerException {
		checkError();
		
		// Always async, but it throws first if a failure was recorded.
		return true;
	}

	@Override
	public synchronized boolean isReady() throws MuxerException {
		checkError();
		
		return hasBothTracks();
	}

	@Override
	public synchronized void stop() throws MuxerException {
		// Throws before any shutdown if a failure was recorded, so after a failure no
		// end-of-stream samples are written.
		checkError();
		
		if (started && !finished) {
			Log.i("FFmpegMuxer", "Shutting down");
			
			// An end-of-stream failure on one track is swallowed so the remaining tracks and the
			// thread shutdown still run.
			Iterator<Integer> iter = trackIndices.iterator();
			while (iter.hasNext()) {
				try {
					writeEndOfStream(iter.next());
				}
				catch (MuxerException ignored) {
					/* ignored */
				}
			}
			
			if (encoder != null) {
				encoder.finish();
				
				try {
					// An interrupt while waiting is swallowed, and the muxer is still marked
					// finished.
					awaitEncoder();
				}
				catch (InterruptedException e) {
					/* ignored */
				}
			}
			
			finished = true;
		}
	}

	@Override
	public synchronized void release() {
		// Clears references without stopping the thread, so shutdown must go through stop before
		// this call.
		config = null;
		trackIndices = null;
		encoder = null;
		
		audioRateIndex = -1;
		audioChannelIndex = -1;
	}

}
