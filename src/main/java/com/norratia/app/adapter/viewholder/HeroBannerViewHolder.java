/*
 * Drives a hero banner row. bind fills a ViewPager with the deduplicated feed and rebuilds one
 * indicator per item. updateModel restarts a 10-second auto-scroll timer and prepares muted
 * autoplay video for the current item. preparePlayback tears down the previous player, stores the
 * item's HLS URI and registers an audio capabilities receiver, whose callback builds a VideoPlayer
 * through initializePlayer. Playback state 4 fades the autoplay overlay in, errors hide it, the
 * TextureView callbacks attach or detach the surface, and reset undoes all of it.
 */
package com.norratia.app.adapter.viewholder;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.norratia.app.R;
import com.norratia.app.adapter.HeroBannerAdapter;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.model.HeroFeedModel;
import com.norratia.app.player.ExtractorRendererBuilder;
import com.norratia.app.player.HlsRendererBuilder;
import com.norratia.app.player.MetadataListener;
import com.norratia.app.player.PlaybackListener;
import com.norratia.app.player.RendererBuilder;
import com.norratia.app.player.VideoPlayer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeroBannerViewHolder extends BaseViewHolder<HeroFeedModel>
        implements TextureView.SurfaceTextureListener, com.google.android.exoplayer.audio.AudioCapabilitiesReceiver.Listener, MetadataListener, PlaybackListener {

  //surface related
  @Bind(R.id.player_container)
  AspectRatioFrameLayout playerContainer;
  @Bind(R.id.texture_view)
  TextureView textureView;
  @Bind(R.id.autoplay_view)
  ViewGroup autoplayView;

  /**
   * Position whose playback was last prepared; -1 means none, so the next preparePlayback runs for
   * any position.
   */
  int currentPosition = -1;
  private Runnable showRunnable = new HeroBannerFadeInRunnable(this);
  private Runnable hideRunnable = new HeroBannerFadeOutRunnable(this);
  /**
   * Main-looper handler used only for the delayed auto-scroll; the fade runnables are posted on
   * autoplayView instead.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private Runnable autoplayRunnable = new HeroBannerAutoScroll(this);

  @Bind(R.id.heroBannerPager)
  ViewPager heroBannerPager;
  @Bind(R.id.activeHeroHeaderIndicator)
  ViewGroup activeHeroHeaderIndicator;
  /**
   * Supplied by the constructor rather than by view binding.
   */
  SwipeRefreshLayout swipeRefreshLayout;

  //video related
  private Uri mediaUri;
  protected com.google.android.exoplayer.audio.AudioCapabilitiesReceiver audioCapabilitiesReceiver;
  /**
   * Last capabilities seen; compared in onAudioCapabilitiesChanged and passed to
   * HlsRendererBuilder when a player is built.
   */
  protected com.google.android.exoplayer.audio.AudioCapabilities audioCapabilities;

  /**
   * Null when no player exists; created in initializePlayer and nulled by releasePlayer.
   */
  private VideoPlayer player;

  public HeroBannerViewHolder(View itemView, SwipeRefreshLayout swipeRefreshLayout) {
    super(itemView);
    // Must run before textureView and playerContainer are used below, since the fields are null
    // until bound.
    ButterKnife.bind(this, itemView);
    this.swipeRefreshLayout = swipeRefreshLayout;
    textureView.setSurfaceTextureListener(this);
    playerContainer.setAspectRatio(16.0f / 9.0f);
  }

  /**
   * Drops pending fades from autoplayView's queue so a stale show or hide cannot override the one
   * about to be applied.
   */
  private void removeAutoplayCallbacks() {
    autoplayView.removeCallbacks(hideRunnable);
    autoplayView.removeCallbacks(showRunnable);
  }

  /**
   * Falls back to an EmptyRendererBuilder when there is no URI, or when the URI text ends
   * in neither ".m3u8" nor ".mp4". The suffix test uses the whole URI string, so a trailing query
   * string means neither branch is taken.
   */
  private RendererBuilder buildRendererBuilder() {
    RendererBuilder rendererBuilder = new EmptyRendererBuilder(this);
    Uri contentUri = getMediaUri();
    if (contentUri == null) {
      return rendererBuilder;
    }
    String userAgent = com.google.android.exoplayer.util.Util.getUserAgent(textureView.getContext(),
                            textureView.getContext().getResources().getString(R.string.app_name));
    if (contentUri.toString().endsWith(".m3u8")) {
      // audioCapabilities is read at build time, which is why onAudioCapabilitiesChanged stores
      // the new value before rebuilding.
      rendererBuilder = new HlsRendererBuilder(textureView.getContext(), userAgent, contentUri, null, audioCapabilities, 1.0f);
    } else if (contentUri.toString().endsWith(".mp4")) {
      rendererBuilder = new ExtractorRendererBuilder(textureView.getContext(), userAgent, contentUri,
                                                     new com.google.android.exoplayer.extractor.mp4.Mp4Extractor());
    }
    return rendererBuilder;
  }

  /**
   * This method removes any duplicate videos (same id)
   * from the hero feed.
   * @param feed videos for the hero feed
   */
  private void removeDuplicateItems(List<HeroFeedItem> feed) {
    // Mutates the list in place, keeping the first item for each id; ids [a, b, a, c] become [a,
    // b, c].
    Iterator<HeroFeedItem> iterator = feed.iterator();
    Set<String> itemIds = new HashSet<>();

    while (iterator.hasNext()) {
      HeroFeedItem item = iterator.next();
      String itemId = item.getId();
      if (itemIds.contains(itemId)) {
        iterator.remove();
      }
      itemIds.add(itemId);
    }
  }

  private void preparePlayback(HeroFeedModel heroFeedModel) {
    // Preparing the same position twice is skipped, so a repeated updateModel leaves the running
    // player alone.
    if (autoplayView == null  || currentPosition == heroFeedModel.currentPosition) {
      return;
    }
    hideAutoplay(false);
    // The position is recorded before the stream checks below, so an item without a stream still
    // counts as prepared and is not retried.
    currentPosition = heroFeedModel.currentPosition;
    // Clears any horizontal offset left on the overlay.
    autoplayView.setTranslationX(0);
    releasePlayer();
    unregisterAudioCapabilitiesReceiver();
    if (heroFeedModel == null || heroFeedModel.feed == null || heroFeedModel.feed.get(heroFeedModel.currentPosition) == null || heroFeedModel.feed.get(heroFeedModel.currentPosition).getStream() == null || heroFeedModel.feed.get(heroFeedModel.currentPosition).getStream().play == null) {
      return;
    }
    // When the checks above return early, mediaUri keeps the previous item's value.
    mediaUri = Uri.parse(heroFeedModel.feed.get(heroFeedModel.currentPosition).getStream().play.hls);
    // The player is not built here. It is created in the audio capabilities callback onAudioCapabilitiesChanged(...), which
    // calls initializePlayer.
    audioCapabilitiesReceiver = new com.google.android.exoplayer.audio.AudioCapabilitiesReceiver(textureView.getContext(),
                                                                     this);
    if (getMediaUri() != null) {
      audioCapabilitiesReceiver.register();
    }
  }

  public Uri getMediaUri() {
    return mediaUri;
  }

  /**
   * An existing player is reused, otherwise one is built. The surface is attached only if the
   * texture already exists; otherwise onSurfaceTextureAvailable attaches it later. Audio is muted
   * and playback starts once prepared.
   */
  protected void initializePlayer() {
    if (player == null) {
      player = new VideoPlayer(buildRendererBuilder());
      player.addListener(this);
      player.setMetadataListener(this);
    }

    player.prepare();
    player.setMuted(true);
    if (textureView.getSurfaceTexture() != null) {
      player.setSurface(new Surface(textureView.getSurfaceTexture()));
    }

    player.setPlayWhenReady(true);
  }

  /**
   * Nulling the field makes repeat calls no-ops and forces initializePlayer to build a fresh
   * player.
   */
  protected void releasePlayer() {
    if (player != null) {
      player.release();
      player = null;
    }
  }

  @Override
  public void onAudioCapabilitiesChanged(com.google.android.exoplayer.audio.AudioCapabilities audioCapabilities) {
    // The stored value starts null, so the first callback counts as a change and builds the
    // player; an unchanged value with a live player only un-backgrounds it.
    boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
    if (player == null || audioCapabilitiesChanged) {
      this.audioCapabilities = audioCapabilities;
      releasePlayer();
      initializePlayer();
    } else if (player != null) {
      player.setBackgrounded(false);
    }
  }

  /**
   * The auto-scroll timer restarts on every update, before playback is prepared.
   */
  public void updateModel(HeroFeedModel heroFeedModel) {
    scheduleAutoplay();
    preparePlayback(heroFeedModel);
  }

  @Override
  public void bind(HeroFeedModel heroFeedModel, int i) {
    // Deduplicating first keeps the pager's items and the indicator count in step.
    removeDuplicateItems(heroFeedModel.feed);
    if (heroBannerPager.getAdapter() != null) {
      ((HeroBannerAdapter)heroBannerPager.getAdapter()).setItems(heroFeedModel.feed);
    } else {
      heroBannerPager.setAdapter(new HeroBannerAdapter(heroFeedModel.feed));
    }
    heroBannerPager.getAdapter().notifyDataSetChanged();
    // Pager items are offset by one from model positions: currentPosition 0 selects pager item 1.
    heroBannerPager.setCurrentItem(heroFeedModel.currentPosition + 1);
    // Clearing first leaves exactly one listener, tied to the latest model.
    heroBannerPager.clearOnPageChangeListeners();
    heroBannerPager.addOnPageChangeListener(new HeroBannerPageChangeListener(this, heroFeedModel));

    LayoutInflater inflater = LayoutInflater.from(activeHeroHeaderIndicator.getContext());
    activeHeroHeaderIndicator.removeAllViews();

    for(int j = 0; j < heroFeedModel.feed.size(); j++) {
      View v = inflater.inflate(R.layout.view_active_heroheader_indicator, activeHeroHeaderIndicator, false);
      // Only the indicator at pager item minus one is enabled; with currentPosition 2 the pager is
      // at 3, so indicator 2 is lit.
      v.setEnabled( j == heroBannerPager.getCurrentItem() - 1);
      activeHeroHeaderIndicator.addView(v);
    }
  }

  @Override
  public void onMetadata(Map<String, Object> metadata) {
    // Don't do anything with metadata
  }

  /**
   * Animated mode posts the fade-in; otherwise any running animation is cancelled and alpha snaps
   * to 1.
   */
  public void showAutoplay(boolean animate) {
    removeAutoplayCallbacks();
    if (animate) {
      autoplayView.post(showRunnable);
    } else {
      autoplayView.animate().cancel();
      autoplayView.setAlpha(1f);
    }
  }

  /**
   * Mirror of showAutoplay: posts the fade-out, or cancels and snaps alpha to 0.
   */
  public void hideAutoplay(boolean animate) {
    removeAutoplayCallbacks();
    if (animate) {
      autoplayView.post(hideRunnable);
    } else {
      autoplayView.animate().cancel();
      autoplayView.setAlpha(0f);
    }
  }

  @Override
  public void onError(Exception e) {
    hideAutoplay(false);
  }

  @Override
  public void onStateChanged(boolean playWhenReady, int playbackState) {
    switch (playbackState) {
      // Only state 4 is handled, and only while playWhenReady is set; other states leave the
      // overlay as it is.
      case 4:
        if (playWhenReady) {
          showAutoplay(true);
        }
        break;
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // Without a player the surface is not kept; initializePlayer picks it up from textureView
    // instead.
    if (player != null) {
      player.setSurface(new Surface(surface));
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    if (player != null) {
      player.clearSurface();
    }
    // Returning true tells TextureView to release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  @Override
  public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {

  }

  public void reset() {
    cancelScheduledAutoplay();
    // Resetting to -1 lets the next preparePlayback run even for the same position.
    currentPosition = -1;
    hideAutoplay(false);
    unregisterAudioCapabilitiesReceiver();
    releasePlayer();
  }

  /**
   * The receiver call is made only while a receiver exists, and clearing the field keeps a later
   * call from unregistering it twice.
   */
  private void unregisterAudioCapabilitiesReceiver() {
    if (audioCapabilitiesReceiver != null) {
      audioCapabilitiesReceiver.unregister();
      audioCapabilitiesReceiver = null;
    }
  }

  public void scheduleAutoplay() {
    // Removing first keeps at most one pending auto-scroll, so each call restarts the full 10000
    // ms delay.
    handler.removeCallbacks(autoplayRunnable);
    handler.postDelayed(autoplayRunnable, 10000L);
  }

  public void cancelScheduledAutoplay() {
    handler.removeCallbacks(autoplayRunnable);
  }
}
