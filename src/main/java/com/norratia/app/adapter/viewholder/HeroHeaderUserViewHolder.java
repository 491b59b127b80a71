/*
 * Shows a user card in the hero feed header. The constructor wires the layout's views through
 * ButterKnife, and bind hands the feed item to bindUser, which fills the background, avatar, name,
 * badge and tagline from the item's user and sets a click listener. getAnalyticsExtras supplies
 * the profile impression type and the user id for the analytics data the HeroFeedViewHolder base
 * works with.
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
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.UserProfileCircleView;

public class HeroHeaderUserViewHolder extends HeroFeedViewHolder {

    @Bind(R.id.fragment_hero_header_layout)
    ViewGroup container;
    @Bind(R.id.heroHeaderBackgroundThumb)
    ImageView backgroundThumb;
    @Bind(R.id.heroHeaderOverlay)
    View overlay;
    @Bind(R.id.hero_profile_circle_view)
    UserProfileCircleView profileCircleView;
    @Bind(R.id.indicatorLive)
    TextView indicatorLive;
    @Bind(R.id.heroHeaderProfileName)
    BadgedUsernameTextView profileName;
    @Bind(R.id.heroHeaderTagline)
    TextView tagline;

    /**
     * Instantiates a new Hero user view holder.
     *
     * @param itemLayoutView the item layout view
     */
    public HeroHeaderUserViewHolder(View itemLayoutView, Bundle analyticsBundle) {
        super(itemLayoutView, analyticsBundle);
        // bindUser dereferences every bound field, so this lookup inside itemLayoutView must have
        // run before any bind call.
        ButterKnife.bind(this, itemLayoutView);
    }

    /**
     * A customizable hook for expanding the base analytics extras bundle
     */
    @Override
    protected Bundle getAnalyticsExtras(HeroFeedItem dataModel) {
        // Fill in details regarding what we clicked in the card
        // Right now we just fill this with what card we got
        Bundle extras = new Bundle();
        // An item without a user yields an empty bundle, with no impression type and no user id.
        if (dataModel.getUser() != null) {
            extras.putSerializable("impression_type", Event.ImpressionType.PROFILE);
            extras.putString("card_user_id", dataModel.getUser().id);
        }

        return extras;
    }

    @Override
    public void bind(HeroFeedItem dataModel, int position) {
        HeroFeedItem heroFeedItem = (HeroFeedItem) dataModel;
        bindUser(heroFeedItem, position);
    }

    /**
     * Bind user hero item
     *
     * @param heroFeedItem the hero feed item
     */
    public void bindUser(HeroFeedItem heroFeedItem, int position) {
        // With no user, nothing on the card is changed, including the click listener.
        User user = heroFeedItem.getUser();
        if (user != null) {
            Context context = itemView.getContext();

            // Picasso loads the medium profile thumbnail asynchronously and shows the default
            // video thumb until it arrives. With no thumbnail, the overlay is made fully opaque
            // and filled with the user's profile colour, and the thumbnail view is taken out of
            // the layout.
            if (user.profile_thumbnails != null && user.profile_thumbnails.medium != null) {
                com.squareup.picasso.Picasso.with(context)
                        .load(user.profile_thumbnails.medium)
                        .placeholder(R.drawable.default_video_thumb)
                        .into(backgroundThumb);
            } else {
                overlay.setAlpha(1);
                overlay.setBackgroundColor(User.getProfileColorIntFrom(user));
                backgroundThumb.setVisibility(View.GONE);
            }

            profileCircleView.setUser(user);
            if (user.username != null) {
                profileName.setText(user.username);
                profileName.addBadge(user);
            }

            if (user.tagline != null) {
                tagline.setText(user.tagline);
            }

            // The live indicator is hidden in every case.
            int visibility = View.GONE;
            indicatorLive.setVisibility(visibility);

            // The listener captures this holder, the position and the user, so each bind with a
            // user installs a fresh one.
            container.setOnClickListener(new UserProfileClickListener(this, position, user, heroFeedItem));

        }
    }

}
