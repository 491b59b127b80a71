/*
 * Shows one stream as a card in a RecyclerView and lets the viewer follow or unfollow its author.
 * The constructor binds the card's views through ButterKnife. bind then fills text, images, the
 * live or replay badge and the follow button from a Stream, and installs click listeners that
 * carry this holder, the item and its grid row and column. toggleFollow flips the author's
 * following flag and the button at once, then sends the follow or unfollow request with analytics
 * extras; with no session it opens login instead. ownerId is set only by the second constructor,
 * and a non-null value hides the follow button on every bind.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.activity.EngagementType;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.callbacks.FollowUserCallback;
import com.norratia.app.server.callbacks.UnfollowUserCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.DurationFormatter;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.CircularRevealToggleView;
import com.norratia.app.view.Fixed16x9AspectRatioImageView;
import com.norratia.app.view.UserProfileCircleView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import retrofit.Callback;

public class StreamItemViewHolder extends AnalyticsViewHolder<Stream> {
	
	@Bind(R.id.mediaAuthorInfoContainer)
	ViewGroup authorInfoContainer;
	
	@Bind(R.id.mediaTitleTextView)
	TextView titleTextView;

	@Bind(R.id.mediaAuthorTextView)
	BadgedUsernameTextView authorTextView;

    @Bind(R.id.media_profile_circle_view)
    UserProfileCircleView profileCircleView;

	@Bind(R.id.mediaCardContentLayout)
	ViewGroup cardContentLayout;

	@Bind(R.id.mediaThumbnailImageView)
	Fixed16x9AspectRatioImageView streamItemThumbnail;

	@Bind(R.id.mediaGameIcon)
	RoundedImageView mediaGameIcon;

    @Bind(R.id.mediaViewCountTextView)
    TextView viewCountTextView;
    
    @Bind(R.id.mediaHeartCountTextView)
    TextView likeCountTextView;

    @Bind(R.id.mediaCommentCountTextView)
    TextView commentCountTextView;
    
    @Bind(R.id.mediaFollowAuthorToggleView)
    CircularRevealToggleView followAuthorToggleView;
    
    @Bind(R.id.mediaTimestampTextView)
    TextView timestampTextView;
    
    @Bind(R.id.mediaLiveIndicatorTextView)
    TextView liveIndicatorTextView;
    
    @Bind(R.id.mediaReplayIndicatorTextView)
    TextView replayIndicatorTextView;
    
    @Bind(R.id.mediaTimeTextView)
    TextView streamTimeTextView;
    
    /**
     * Used only to work out each item's grid row and column in bind.
     */
    RecyclerView recyclerView;

    /**
     * Null lets the follow button show. Any non-null value hides it on every bind, whatever the
     * follow state.
     */
    private String ownerId = null;

    public StreamItemViewHolder(View itemLayoutView, RecyclerView recyclerView, Bundle analyticsExtras) {
        super(itemLayoutView, analyticsExtras);
        // Must run before bind so the @Bind fields are set. The holder is reused across items, so
        // these views are looked up once and refilled on each bind.
        ButterKnife.bind(this, itemLayoutView);
        this.recyclerView = recyclerView;
    }

    /**
     * For a user's own feed: ownerId is that user's id, which hides the card's follow button.
     */
    public StreamItemViewHolder(View itemLayoutView, RecyclerView recyclerView, Bundle analyticsExtras, String ownerId) {
        this(itemLayoutView, recyclerView, analyticsExtras);
        this.ownerId = ownerId;
    }
    
    /**
     * The User object's flag is flipped before the request is sent, so a later bind of the same
     * item shows the new state without waiting for the server.
     */
    final void toggleFollow(final CircularRevealToggleView followButton, 
    		final User user, final String videoId, final String gameId,
    		final Integer row, final Integer col) {

    	// When logged out, no request is made and nothing is flipped. The login screen opens with
    	// extras naming the follow as the action that led there.
    	if (SessionUtils.isLoggedIn()) { 

        	Bundle analyticsExtras = new Bundle();
            // The holder's own extras go in first, so any of the keys set below that share a name
            // replace them.
            addAnalyticsExtras(analyticsExtras);
        	analyticsExtras.putString("followed_user_id", user.id);
            
            // Row and column are added only as a pair. If either is null, both are left out.
            if (row != null && col != null) {
                analyticsExtras.putInt("video_list_row", row);
                analyticsExtras.putInt("video_list_col", col);
            }

            analyticsExtras.putString("video_global_id", videoId);
            analyticsExtras.putString("stream_game_id", gameId);

            // Chooses by the current flag: true leads to an unfollow, false to a follow of MANUAL
            // type.
            if (user.is_user_following) {
            	user.is_user_following = false;
            	
            	// The button animates right away, before any server response.
            	followButton.animateActivated(false);
            	
                // The callback is typed generically for the tracker, then cast back to its
                // concrete class for the server call.
                Callback<GenericResponse<FollowResponse>> cb = new UnfollowUserCallback(analyticsExtras);
                AppEventTracker.track(cb, Event.Name.FOLLOW_USER);
            	AppServerClient.getAppServer().unfollow(user.id, (UnfollowUserCallback) cb);
            }
            else {
            	user.is_user_following = true;
            	
            	followButton.animateActivated(true);
            	
                Callback<GenericResponse<FollowResponse>> cb = new FollowUserCallback(analyticsExtras);
                AppEventTracker.track(cb, Event.Name.FOLLOW_USER);
            	AppServerClient.getAppServer().follow(user.id, new FollowType(FollowType.Type.MANUAL), (FollowUserCallback) cb);
            }
    	}
    	else {
    		Bundle bundleExtras = new Bundle();
            addAnalyticsExtras(bundleExtras);

            bundleExtras.putSerializable("inducing_action", Event.InducingAction.FOLLOW_USER);
            bundleExtras.putSerializable("inducing_user_id", user.id);

            if (row != null && col != null) {
                bundleExtras.putInt("video_list_row", row);
                bundleExtras.putInt("video_list_col", col);
            }

            // The bundle carries the holder extras, the inducing action and user, and the grid
            // position when both parts are known.
            ActivityNavigator.openLoginActivity(itemView.getContext(), EngagementType.FOLLOW_USER, bundleExtras);
    	}
    }

	@Override
	public void bind(Stream item, int position) {
		
		final Context ctx = itemView.getContext();
		
		// Computed once per bind and shared by all three click listeners, so taps on the card, the
		// follow button and the author all report the same cell.
		final android.support.v4.util.Pair<Integer, Integer> rowAndColPair = 
                ViewUtils.getGridSpanPosition(recyclerView, position);

		titleTextView.setText(item.name);
		viewCountTextView.setText(TextFormatter.formatWithCommas(item.total_viewers_count));
		likeCountTextView.setText(TextFormatter.formatWithCommas(item.heart_count));
		// The comment count is hidden on every bind of this card.
		commentCountTextView.setVisibility(View.GONE);

        // The shown time is derived from the stream's start time by DurationFormatter.
        streamTimeTextView.setText(DurationFormatter.formatDuration(item.started_at));

		Picasso.with(ctx)
        .load((item.thumbnails != null && item.thumbnails.medium != null) ? item.thumbnails.medium.unsecure_url : null)
		.placeholder(R.drawable.default_video_thumb)
		.into(streamItemThumbnail);
		
		cardContentLayout.setOnClickListener(new StreamClickListener(this, item, rowAndColPair));
		
		if (item.game != null) {
            Picasso.with(ctx)
            .load(item.game.getRegularIconURL())
            .into(mediaGameIcon);
		} else {
            // Holders are recycled. Cancelling stops an icon still loading for an earlier stream
            // from landing here, and clearing removes one already shown.
            Picasso.with(ctx).cancelRequest(mediaGameIcon);
            mediaGameIcon.setImageDrawable(null);
		}

        // Defaults to false, so a logged-out viewer or a stream without a user counts as not
        // followed.
        boolean authorIsFollowed = false;

        if (SessionUtils.isLoggedIn()) {
            if (item.user != null && SessionUtils.getCurrentUser().id.equals(item.user.id)) {
                // always hide the follow button for owner
                followAuthorToggleView.setVisibility(View.GONE);
                // Marking the owner as followed makes the later visibility line also give GONE for
                // the owner's own stream.
                authorIsFollowed = true;
            } else if (item.user != null) {
                authorIsFollowed = item.user.is_user_following;
            }
        }

        // Any type other than REPLAY, including null, shows the live badge.
        if (item.type == Stream.StreamType.REPLAY) {
            liveIndicatorTextView.setVisibility(View.GONE);
            replayIndicatorTextView.setVisibility(View.VISIBLE);
        } else {
            liveIndicatorTextView.setVisibility(View.VISIBLE);
            replayIndicatorTextView.setVisibility(View.GONE);
        }

        // Shown only while ownerId is null, the stream has a user and the author is not followed.
        // For example, after a follow and a rebind, the button is gone.
        followAuthorToggleView.setVisibility(ownerId == null && item.user != null && !authorIsFollowed ? View.VISIBLE : View.GONE);
        // The activated state follows the flag even while the button is hidden, so it starts in
        // the right state when it shows.
        followAuthorToggleView.setActivated(authorIsFollowed);

		// Listeners are replaced on every bind, so taps act on the current item and not one this
		// holder showed earlier.
		followAuthorToggleView.setOnClickListener(
				new StreamFollowClickListener(this, item, rowAndColPair));

        profileCircleView.setUser(item.user);

		ViewUtils.setUsername(authorTextView, item.user);
        authorTextView.addBadge(item.user);
		
		authorInfoContainer.setOnClickListener(
				new StreamUserClickListener(this, item, rowAndColPair));
		
	}

}
