/*
 * Shows a stream hero card built from the item's stream and its user. It uses the user's medium
 * thumbnail as the background, or falls back to a solid profile colour. It toggles the live or
 * replay badge, fills the profile circle, name and tagline, and attaches a stream click listener.
 * Analytics record a STREAM impression with the stream id.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.UserProfileCircleView;

public class HeroHeaderStreamViewHolder extends HeroFeedViewHolder {

  public static final String TAG = HeroHeaderStreamViewHolder.class.getSimpleName();

  @Bind(R.id.fragment_hero_header_layout) ViewGroup container;
  @Bind(R.id.heroHeaderBackgroundThumb) ImageView backgroundThumb;
  @Bind(R.id.heroHeaderOverlay) View overlay;
  @Bind(R.id.hero_profile_circle_view) UserProfileCircleView profileCircleView;
  @Bind(R.id.heroHeaderProfileName) BadgedUsernameTextView profileName;
  @Bind(R.id.heroHeaderTagline) TextView tagline;
  @Bind(R.id.indicatorLive) TextView indicatorLive;
  @Bind(R.id.indicatorReplay) TextView indicatorReplay;

  public HeroHeaderStreamViewHolder(View itemLayoutView, Bundle analyticsExtras) {
    super(itemLayoutView, analyticsExtras);
    ButterKnife.bind(this, itemLayoutView);
  }

  @Override
  protected Bundle getAnalyticsExtras(HeroFeedItem heroFeedItem) {
    // Without a stream the bundle is empty and carries no impression type.
    Bundle analyticsExtras = new Bundle();
    if(heroFeedItem.getStream() != null) {
      analyticsExtras.putSerializable("impression_type", Event.ImpressionType.STREAM);
      analyticsExtras.putString("card_stream_user_id", heroFeedItem.getStream().stream_id);
    }

    return analyticsExtras;
  }

  @Override
  public void bind(HeroFeedItem object, int i) {
    final HeroFeedItem heroFeedItem = (HeroFeedItem) object;
    bindItem(heroFeedItem, i);
  }

  public void bindItem(final HeroFeedItem heroFeedItem, final int position) {
    Stream stream = heroFeedItem.getStream();

    // Returns before touching any view, so a recycled holder keeps whatever the previous item set.
    if (stream == null || stream.user == null) {
      return;
    }

    final Context context = itemView.getContext();

    if (stream.user.profile_thumbnails != null && stream.user.profile_thumbnails.medium != null) {
      com.squareup.picasso.Picasso.with(context)
              .load(stream.user.profile_thumbnails.medium)
              .placeholder(R.drawable.default_video_thumb)
              .into(backgroundThumb);
    } else {
      // The overlay is made fully opaque in the user's profile colour and the thumbnail is hidden.
      overlay.setAlpha(1.0f);
      overlay.setBackgroundColor(User.getProfileColorIntFrom(stream.user));
      backgroundThumb.setVisibility(View.GONE);
    }

    // Exactly one indicator is visible: replay for REPLAY streams, live for every other type.
    if (stream.type == Stream.StreamType.REPLAY) {
      indicatorLive.setVisibility(View.GONE);
      indicatorReplay.setVisibility(View.VISIBLE);
    } else {
      indicatorLive.setVisibility(View.VISIBLE);
      indicatorReplay.setVisibility(View.GONE);
    }

    profileCircleView.setUser(stream.user);

    // Name and badge are set only when a username exists; the tagline below follows the same rule.
    if (stream.user.username != null) {
      profileName.setText(stream.user.username);
      profileName.addBadge(stream.user);
    }

    if (stream.user.tagline != null) {
      tagline.setText(stream.user.tagline);
    }

    // The listener is replaced on every bind, so it always refers to this item's stream and
    // position.
    container.setOnClickListener(new HeroStreamClickListener(this, stream, position, context, heroFeedItem));
  }
}
