package com.norratia.app.encoder;

/**
 * Barrier action that builds a fresh MuxerConfig from the handoff's URL and stores a new
 * FFmpegMuxer in the handoff.
 */
class MuxerInitializer implements Runnable {
		final MuxerHandoff owner;
		
		MuxerInitializer(MuxerHandoff owner) {
			this.owner = owner;
		}
		
		@Override
		public void run() {
			MuxerConfig config = new MuxerConfig();
			config.setPath(owner.outputUrl);
			
			owner.muxer = new FFmpegMuxer(config);
		}
	}
