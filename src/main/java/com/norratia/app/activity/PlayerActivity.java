package com.norratia.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.norratia.app.R;
import com.norratia.app.analytics.BufferingTracker;
import com.norratia.app.player.ExtractorRendererBuilder;
import com.norratia.app.player.HlsRendererBuilder;
import com.norratia.app.player.MetadataListener;
import com.norratia.app.player.PlaybackListener;
import com.norratia.app.player.RendererBuilder;
import com.norratia.app.player.VideoPlayer;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.view.MediaControls;

import java.util.Map;

/**
 * Base activity for video playback. It owns the VideoPlayer, its surface and the MediaControls,
 * and it accumulates watch and buffering times for analytics. Subclasses supply the media URI,
 * create mediaControls and decide canShowControls().
 */
public abstract class PlayerActivity extends android.support.v7.app.AppCompatActivity implements
		TextureView.SurfaceTextureListener, com.google.android.exoplayer.audio.AudioCapabilitiesReceiver.Listener, MetadataListener, PlaybackListener,
		MediaControls.ControlButtonClickListener {

	static private final String TAG = PlayerActivity.class.getSimpleName();
	protected com.google.android.exoplayer.audio.AudioCapabilitiesReceiver audioCapabilitiesReceiver;
	/**
	 * The AspectRatioFrameLayout which handles our view size. Used by
	 * onVideoSizeChanged()
	 */
	@Bind(R.id.root)
	AspectRatioFrameLayout aspectRatioFrameLayout;
	/**
	 * Current audio capabilities, handed to the HLS renderer builder.
	 */
	protected com.google.android.exoplayer.audio.AudioCapabilities audioCapabilities;
	@Bind(R.id.parent)
	FrameLayout parentView;
	/**
	 * Covers the video while nothing is rendered. Shown on pause, set to
	 * View.GONE when onVideoSizeChanged() gets called.
	 */
	@Bind(R.id.shutter)
	View shutterView;

	protected MediaControls mediaControls;

	@Bind(R.id.subtitles)
	SubtitleLayout subtitleView;

	@Bind(R.id.texture_view)
	TextureView textureView;
	protected VideoPlayer player;
	protected boolean playerNeedsPrepare;
	protected long playerPosition;
	protected float qualityMultiplier = 2;
	protected boolean restorePosition = true;
	protected boolean shouldPlay = true;
	/**
	 * True while the player is buffering; the MediaControls stay visible
	 * meanwhile.
	 */
	protected boolean isBuffering = false;
	/**
	 * Set once the player has become ready; the MediaControls can only be
	 * hidden after that.
	 */
	protected boolean hasBeenReady = false;
	/**
	 * Set when playback fails; keeps the MediaControls visible.
	 */
	protected boolean hasError = false;

	/**
	 * Used in {@link #onStateChanged(boolean, int)}, allows for total
	 * buffering time to be sent with {@link #getAnalyticsExtras()}.
	 */
	private long bufferingDuration = 0;

	/**
	 * When the current buffering period started, or 0.
	 */
	protected long bufferingStartTime = 0;

	/**
	 * Total time spent playing, sent with {@link #getAnalyticsExtras()}.
	 */
	private long watchedDuration = 0;

	/**
	 * When the current playing period started, or 0.
	 */
	private long playStartTime = 0;

	/**
	 * Number of play starts, counting replays.
	 */
	private int playStartCount = 1;

	private BufferingTracker analyticsSession = null;

	/**
	 * Picks the renderer builder from the URI suffix: ".m3u8" gets HLS and ".mp4" gets the
	 * extractor builder. A null URI or any other suffix shows an error dialog and still returns
	 * the EmptyRendererBuilder, so the caller never gets null.
	 */
	private RendererBuilder buildRendererBuilder() {
		RendererBuilder rendererBuilder = new EmptyRendererBuilder(this);
		Uri uri = getMediaUri();
		// The suffix test runs on the whole URI string and is case-sensitive, so "a.MP4" or
		// "a.mp4?x=1" takes the error branch.
		if (uri != null && (uri.toString().endsWith(".m3u8") || uri.toString().endsWith(".mp4"))) {
			String userAgent = com.google.android.exoplayer.util.Util.getUserAgent(this, getString(R.string.app_name));
			if (uri.toString().endsWith(".m3u8")) {
				rendererBuilder = new HlsRendererBuilder(this, userAgent, uri,
						null, audioCapabilities, qualityMultiplier);
			} else if (uri.toString().endsWith(".mp4")) {
				rendererBuilder = new ExtractorRendererBuilder(this, userAgent,
						uri, new com.google.android.exoplayer.extractor.mp4.Mp4Extractor());
			}
		} else {
			new android.support.v7.app.AlertDialog.Builder(this)
					.setTitle(R.string.errorPlayingVideo)
					.setMessage(R.string.thereWasAnError)
					.setPositiveButton(android.R.string.ok, null)
					.setOnDismissListener(new PlayerDismissListener(this)).show();
		}

		return rendererBuilder;
	}

	/**
	 * Toggles MediaControls.
	 * If there is a problem with playback, do not hide no matter what.
	 */
	void toggleControls() {
		// Controls are shown whenever any of these holds. They hide only when already showing,
		// with no error, isBuffering false, hasBeenReady true and the subclass allowing controls.
		if (!mediaControls.isShowing() || hasError || isBuffering || !hasBeenReady || !canShowControls()) {
			showControls();
		} else {
			mediaControls.hide(true);
		}
	}

	/**
	 * default implementation does nothing
	 */
	@Override
	public void onBackButtonClicked() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getLayoutId());

		// Must follow setContentView(); the @Bind fields stay null until this runs.
		ButterKnife.bind(this);

		// Created here but only started in onResume(), and only when there is a media URI.
		audioCapabilitiesReceiver = new com.google.android.exoplayer.audio.AudioCapabilitiesReceiver(getApplicationContext(), this);
		textureView.setSurfaceTextureListener(this);
		parentView.setOnTouchListener(new PlayerTouchListener(this));
		parentView.setOnKeyListener(new PlayerKeyListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	public void onError(Exception e) {
		// Keeps the existing player but flags it, so the next preparePlayer() calls prepare()
		// again.
		playerNeedsPrepare = true;
		hasError = true;
		showControls();
	}

	@Override
	public void onFullScreenButtonClicked() {
	}

	/**
	 * Logs the ID3 metadata found in the stream.
	 */
	@Override
	public void onMetadata(Map<String, Object> metadata) {
		// Each value is cast by its ID3 frame id; a value of another type under these keys throws
		// ClassCastException.
		for (Map.Entry<String, Object> entry : metadata.entrySet()) {
			if ("TXXX".equals(entry.getKey())) {
				com.google.android.exoplayer.metadata.TxxxMetadata txxxMetadata = (com.google.android.exoplayer.metadata.TxxxMetadata) entry.getValue();
				Log.i(TAG,
						String.format(
								"ID3 TimedMetadata %s: description=%s, value=%s",
								"TXXX", txxxMetadata.description,
								txxxMetadata.value));
			} else if ("PRIV".equals(entry.getKey())) {
				com.google.android.exoplayer.metadata.PrivMetadata privMetadata = (com.google.android.exoplayer.metadata.PrivMetadata) entry.getValue();
				Log.i(TAG,
						String.format("ID3 TimedMetadata %s: owner=%s",
								"PRIV", privMetadata.owner));
			} else if ("GEOB".equals(entry.getKey())) {
				com.google.android.exoplayer.metadata.GeobMetadata geobMetadata = (com.google.android.exoplayer.metadata.GeobMetadata) entry.getValue();
				Log.i(TAG, String.format(
						"ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
						"GEOB", geobMetadata.mimeType,
						geobMetadata.filename, geobMetadata.description));
			} else {
				Log.i(TAG,
						String.format("ID3 TimedMetadata %s", entry.getKey()));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (player != null) {
			audioCapabilitiesReceiver.unregister();
			// The shutter covers the last frame while paused; onResume() hides it again if the
			// player still exists.
			shutterView.setVisibility(View.VISIBLE);
			if (player.getPlayerControl().isPlaying()
					&& player.getPlayerControl().canPause()) {
				player.getPlayerControl().pause();
			}
		}
	}

	/**
	 * default implementation does nothing
	 */
	@Override
	public void onPauseButtonClicked() {
	}

	/**
	 * default implementation does nothing
	 */
	@Override
	public void onPlayButtonClicked() {
	}

	protected int getLayoutId() {
		return R.layout.activity_player;
	}

	/**
	 * Closes any open playing or buffering period into the totals and reports them in seconds. It
	 * then resets every counter, so each call covers only the time since the previous call.
	 * Example: 2500 ms of buffering is reported as 2.5.
	 */
	protected Bundle getAnalyticsExtras() {
		Bundle extras = new Bundle();
		extras.putInt("num_play_starts", playStartCount);

		if (playStartTime > 0) {
			watchedDuration += System.currentTimeMillis() - playStartTime;
		}
		if (bufferingStartTime > 0) {
			bufferingDuration += System.currentTimeMillis() - bufferingStartTime;
		}

		extras.putFloat("buffering_duration", bufferingDuration / 1000.0F);
		extras.putFloat("video_length_watched", watchedDuration / 1000.0F);

		if (player != null) {
			long videoLengthMs = player.getDuration();
			// Only a positive duration is reported; otherwise the "video_length" key is left out.
			if (videoLengthMs > 0) {
				extras.putFloat("video_length", videoLengthMs / 1000.0F);
			}
		}

		watchedDuration = 0;
		playStartTime = 0;
		bufferingDuration = 0;
		bufferingStartTime = 0;
		// Back to 1, counting the play in progress.
		playStartCount = 1;

		addAnalyticsExtras(extras);
		return extras;
	}

	protected void addAnalyticsExtras(Bundle extras) {
		// putAll overwrites keys computed in getAnalyticsExtras() when the intent bundle uses the
		// same names.
		Bundle bundle = getIntent().getBundleExtra("arg_analytics_extras");
		if (bundle != null) {
			extras.putAll(bundle);
		}
	}

	protected abstract Uri getMediaUri();

	/**
	 * The default null turns the buffering session off; onStateChanged() then asks again on every
	 * STATE_PREPARING or STATE_BUFFERING callback.
	 */
	protected BufferingTracker createAnalyticsSession() {
		return null;
	}

	@Override
	public void onReplayButtonClicked() {
		playStartCount++;
	}

	/**
	 * Rebuilds the player when the audio capabilities change; otherwise the
	 * existing player is brought back to the foreground.
	 *
	 * @param capabilities The current audio capabilities
	 */
	@Override
	public void onAudioCapabilitiesChanged(com.google.android.exoplayer.audio.AudioCapabilities capabilities) {
		// On the first call audioCapabilities is still null, so this counts as changed and a
		// player is built.
		boolean audioCapabilitiesChanged = !capabilities.equals(audioCapabilities);
		if (player == null || audioCapabilitiesChanged) {
			this.audioCapabilities = capabilities;
			// Release first so preparePlayer() creates a fresh player. releasePlayer() saves the
			// position, which is seeked to again when restorePosition is set.
			releasePlayer();
			preparePlayer();
		} else if (player != null) {
			player.setBackgrounded(false);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onResume() {
		super.onResume();
		updateCaptionStyle();
		// A new player keeps the shutter until its first onVideoSizeChanged().
		if (player != null) {
			shutterView.setVisibility(View.GONE);
		}
		if (getMediaUri() != null) {
			audioCapabilitiesReceiver.register();
		}
	}

	@Override
	public void onStateChanged(boolean playWhenReady, int playbackState) {
		// Any state callback clears the error flag.
		hasError = false;
		if (playbackState == ExoPlayer.STATE_READY) {
			hasBeenReady = true;
			// The show time is 3000 when playWhenReady is set, 0 otherwise.
			mediaControls.show(playWhenReady ? 3000 : 0, true);
		}
		// Leaving STATE_BUFFERING clears isBuffering and shows the controls again. Being in STATE_BUFFERING shows
		// them with 0 and sets isBuffering.
		if ((playbackState != ExoPlayer.STATE_BUFFERING) && isBuffering) {
			isBuffering = false;
			mediaControls.show(playWhenReady ? 3000 : 0, true);
		} else if (playbackState == ExoPlayer.STATE_BUFFERING) {
			mediaControls.show(0, true);
			isBuffering = true;
		}
		// A STATE_BUFFERING callback starts the buffering clock if it is not already running. Any other state adds the open period
		// to bufferingDuration and closes it.
		if (playbackState == ExoPlayer.STATE_BUFFERING) {
			bufferingStartTime = bufferingStartTime > 0 ? bufferingStartTime : System.currentTimeMillis();
		} else if (bufferingStartTime > 0) {
			bufferingDuration += System.currentTimeMillis() - bufferingStartTime;
			bufferingStartTime = 0;
		}

		// At most one tracker session is open at a time. STATE_PREPARING opens it as INITIAL, STATE_BUFFERING as
		// MIDDLE, and any other state ends it.
		if (playbackState == ExoPlayer.STATE_PREPARING && analyticsSession == null) {
			analyticsSession = createAnalyticsSession();
			if (analyticsSession != null) {
				analyticsSession.setBufferingType(Event.BufferingType.INITIAL);
				analyticsSession.startBuffering();
			}
		} else if (playbackState == ExoPlayer.STATE_BUFFERING && analyticsSession == null) {
			analyticsSession = createAnalyticsSession();
			if (analyticsSession != null) {
				analyticsSession.setBufferingType(Event.BufferingType.MIDDLE);
				analyticsSession.startBuffering();
			}
		} else if (playbackState != ExoPlayer.STATE_BUFFERING && playbackState != ExoPlayer.STATE_PREPARING && analyticsSession != null) {
			analyticsSession.endBuffering();
			analyticsSession = null;
		}

		// Watch time runs only in STATE_READY with playWhenReady. Any other callback adds the open
		// period to watchedDuration and closes it.
		if (playbackState == ExoPlayer.STATE_READY && playWhenReady) {
			playStartTime = System.currentTimeMillis();
		} else if (playStartTime > 0) {
			watchedDuration += System.currentTimeMillis() - playStartTime;
			playStartTime = 0;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// An open buffering session is ended on stop. A later STATE_PREPARING or STATE_BUFFERING opens a new one.
		if (analyticsSession != null) {
			analyticsSession.endBuffering();
			analyticsSession = null;
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
	                                      int height) {
		// If the surface arrives before the player exists, preparePlayer() attaches it from
		// textureView instead.
		if (player != null) {
			player.setSurface(new Surface(surface));
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (player != null) {
			player.clearSurface();
		}
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
	                                        int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void onVideoSizeChanged(int width, int height,
	                               float pixelWidthAspectRatio) {
		shutterView.setVisibility(View.GONE);
		// A height of 0 falls back to ratio 1 to avoid dividing by zero. Example: 1280x720 with
		// pixel ratio 1.0 gives 1.78.
		aspectRatioFrameLayout
				.setAspectRatio(height == 0 ? 1 : (width * pixelWidthAspectRatio)
						/ height);
	}

	/**
	 * Creates the player if needed, prepares it and attaches the surface.
	 */
	protected void preparePlayer() {
		// A new player starts with hasBeenReady false, has both listeners attached, seeks to the
		// saved position and is flagged for prepare().
		if (player == null) {
			player = new VideoPlayer(buildRendererBuilder());
			hasBeenReady = false;
			player.addListener(this);
			player.addListener(mediaControls);
			player.setMetadataListener(this);
			if (restorePosition) {
				player.seekTo(playerPosition);
			}
			playerNeedsPrepare = true;
			mediaControls.setMediaPlayer(player.getPlayerControl());
			mediaControls.setEnabled(true);
		}
		if (playerNeedsPrepare) {
			player.prepare();
			playerNeedsPrepare = false;
		}
		// The surface may not exist yet; onSurfaceTextureAvailable() attaches it later.
		if (textureView.getSurfaceTexture() != null) {
			player.setSurface(new Surface(textureView.getSurfaceTexture()));
		}
		// Applied on every call, so shouldPlay decides whether playback starts after a rebuild.
		player.setPlayWhenReady(shouldPlay);
	}

	protected void releasePlayer() {
		if (player != null) {
			// The position is read before release so the next preparePlayer() can seek back to it.
			playerPosition = player.getCurrentPosition();
			player.release();
			player = null;
		}
	}

	/**
	 * Applies the user's caption style on API 19 and above, the default style
	 * otherwise.
	 */
	private void updateCaptionStyle() {
		com.google.android.exoplayer.text.CaptionStyleCompat style;
		if (com.google.android.exoplayer.util.Util.SDK_INT >= 19) {
			style = getUserCaptionStyle();
		} else {
			style = com.google.android.exoplayer.text.CaptionStyleCompat.DEFAULT;
		}
		subtitleView.setStyle(style);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private com.google.android.exoplayer.text.CaptionStyleCompat getUserCaptionStyle() {
		CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
		return com.google.android.exoplayer.text.CaptionStyleCompat
				.createFromCaptionStyle(captioningManager.getUserStyle());
	}

	private void showControls() {
		mediaControls.show(0, true);
	}

	/**
	 * Returning false keeps the controls from ever being hidden by toggleControls().
	 */
	protected abstract boolean canShowControls();

}
