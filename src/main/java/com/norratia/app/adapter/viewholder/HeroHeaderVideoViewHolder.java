/*
 * Shows a video card in the hero feed header, drawn from the uploader's profile. bind passes the
 * item to bindVideo, which reads the video's user for the background, avatar, name, badge and
 * tagline, and attaches a click listener holding the video and position. getAnalyticsExtras adds
 * the video impression type and the video's id to the analytics data the HeroFeedViewHolder base
 * builds.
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
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.UserProfileCircleView;

public class HeroHeaderVideoViewHolder extends HeroFeedViewHolder {

    static final String TAG = HeroHeaderVideoViewHolder.class.getSimpleName();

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
     * Instantiates a new Hero video view holder.
     *
     * @param itemLayoutView the item layout view
     */
    public HeroHeaderVideoViewHolder(View itemLayoutView, Bundle analyticsBundle) {
        super(itemLayoutView, analyticsBundle);
        // Runs after super so the fields are set before any bindVideo call reads them.
        ButterKnife.bind(this, itemLayoutView);
    }

    /**
     * A customizable hook for expanding the base analytics extras bundle
     */
    @Override
    protected Bundle getAnalyticsExtras(HeroFeedItem dataModel) {
        // Fill in details regarding what we clicked in the card
        Bundle extras = new Bundle();
        // Without a video the bundle stays empty. The id is stored under card_video_global_id and
        // taken from the video_id field.
        if (dataModel.getVideo() != null) {
            extras.putSerializable("impression_type", Event.ImpressionType.VIDEO);
            extras.putString("card_video_global_id", dataModel.getVideo().video_id);
        }

        return extras;
    }

    @Override
    public void bind(HeroFeedItem dataModel, int position) {
        HeroFeedItem heroFeedItem = (HeroFeedItem) dataModel;
        bindVideo(heroFeedItem, position);
    }

    /**
     * Bind video hero item
     *
     * @param heroFeedItem the hero feed item
     */
    public void bindVideo(HeroFeedItem heroFeedItem, int position) {
        Video video = heroFeedItem.getVideo();
        // Both the video and its user are required, since every view below is filled from
        // video.user. A video without a user leaves the card as it was.
        if (video != null && video.user != null) {

            Context context = itemView.getContext();

            // With a medium thumbnail, Picasso loads it into the background behind the default
            // video thumb placeholder. Otherwise the overlay becomes fully opaque in the
            // uploader's profile colour and the thumbnail view is set to GONE.
            if (video.user.profile_thumbnails != null && video.user.profile_thumbnails.medium != null) {
                com.squareup.picasso.Picasso.with(context)
                        .load(video.user.profile_thumbnails.medium)
                        .placeholder(R.drawable.default_video_thumb)
                        .into(backgroundThumb);
            } else {
                overlay.setAlpha(1);
                overlay.setBackgroundColor(User.getProfileColorIntFrom(video.user));
                backgroundThumb.setVisibility(View.GONE);
            }

            profileCircleView.setUser(video.user);
            if (video.user.username != null) {
                profileName.setText(video.user.username);
                profileName.addBadge(video.user);
            }

            if (video.user.tagline != null) {
                tagline.setText(video.user.tagline);
            }

            // The live indicator is hidden whatever the video.
            int visibility = View.GONE;
            indicatorLive.setVisibility(visibility);

            // Unlike the user card, this listener receives the video rather than the user, along
            // with the position and the feed item.
            container.setOnClickListener(new VideoClickListener(this, video, position, heroFeedItem));
        }
    }
}
