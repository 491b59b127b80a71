/*
 * Shows a custom hero card: a banner image loaded with Picasso, a title and subtitle, and a click
 * listener. Both the click listener and the analytics bundle are chosen by checking the card's
 * stream, user, video and game in that order, and the first one set wins.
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
import com.norratia.app.server.model.Card;
import com.norratia.app.server.model.analytics.Event;

public class HeroHeaderCustomViewHolder extends HeroFeedViewHolder {

  public static final String TAG = HeroHeaderCustomViewHolder.class.getSimpleName();

  @Bind(R.id.fragment_hero_header_custom_layout) ViewGroup container;
  @Bind(R.id.heroHeaderCustomOverlay) View customOverlay;
  @Bind(R.id.heroHeaderCustomBackgroundThumb) ImageView customBackgroundThumb;
  @Bind(R.id.heroHeaderCustomTitle) TextView customTitle;
  @Bind(R.id.heroHeaderCustomSubtitle) TextView customSubtitle;

  public HeroHeaderCustomViewHolder(View itemLayoutView, Bundle analyticsExtras) {
    super(itemLayoutView, analyticsExtras);
    ButterKnife.bind(this, itemLayoutView);
  }

  @Override
  protected Bundle getAnalyticsExtras(HeroFeedItem heroFeedItem) {
    // Returns an empty bundle when there is no card or none of the four parts is set. A card with
    // both user and video counts as PROFILE. The stream branch stores only the id, with no
    // impression_type.
    Bundle analyticsExtras = new Bundle();
    Card card = heroFeedItem.getCard();
    if(card != null) {
      if(card.stream != null) {
        analyticsExtras.putString("card_stream_user_id", card.stream.stream_id);
      } else if(card.user != null) {
        analyticsExtras.putSerializable("impression_type", Event.ImpressionType.PROFILE);
        analyticsExtras.putString("card_user_id", card.user.id);
      } else if(card.video != null) {
        analyticsExtras.putSerializable("impression_type", Event.ImpressionType.VIDEO);
        analyticsExtras.putString("card_video_global_id", card.video.video_id);
      } else if(card.game != null && card.game.game_primary_id != null) {
        analyticsExtras.putSerializable("impression_type", Event.ImpressionType.GAME);
        analyticsExtras.putString("card_game_id", card.game.game_primary_id);
      }
    }

    return analyticsExtras;
  }

  @Override
  public void bind(HeroFeedItem object, int i) {
    final HeroFeedItem heroFeedItem = (HeroFeedItem) object;
    bindItem(heroFeedItem, i);
  }

  public void bindItem(final HeroFeedItem heroFeedItem, final int position) {
    // The card is dereferenced without a null check, so callers must supply an item with a card.
    Card card = heroFeedItem.getCard();
    final Context context = itemView.getContext();

    // A null URL makes Picasso skip the request and show the placeholder only.
    String backgroundImageUrl = card.images != null && card.images.banner != null ? card.images.banner : null;
    com.squareup.picasso.Picasso.with(context)
            .load(backgroundImageUrl)
            .placeholder(R.drawable.default_video_thumb)
            .into(customBackgroundThumb);

    if(card.title != null) {
      customTitle.setText(card.title);

      // Subtitle is only displayed if title is available.
      if (card.sub_title != null) {
        customSubtitle.setText(card.sub_title);
      }
    } else {
      // With no title, the overlay is hidden, so the subtitle is never shown either.
      customOverlay.setVisibility(View.GONE);
    }

    // Same order as getAnalyticsExtras; if no branch matches, the container's listener is left
    // unchanged.
    if(card.stream != null) {
      container.setOnClickListener(new HeroCardStreamClickListener(this, card, context, position, heroFeedItem));
    } else if(card.user != null) {
      container.setOnClickListener(new HeroCardUserClickListener(this, position, card, heroFeedItem));
    } else if(card.video != null) {
      container.setOnClickListener(new HeroCardVideoClickListener(this, card, position, heroFeedItem));
    } else if(card.game != null && card.game.game_primary_id != null) {
      container.setOnClickListener(new HeroCardGameClickListener(this, card, position, heroFeedItem));
    }
  }
}
