/*
 * Binds a Video to a feed card: thumbnail, title, duration, counts, author and game icon, plus
 * click listeners for the card, the author, the follow toggle and, for the user's own videos on
 * their own feed, a more-actions menu. Views are filled by ButterKnife in the constructor, and the
 * RecyclerView is kept so bind can find each item's grid row and column for the listeners.
 * Visibility of the timestamp, follow toggle and menu depends on login state, ownership, follow
 * state and two flags fixed at construction.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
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

import java.util.concurrent.TimeUnit;

import retrofit.Callback;

public class VideoItemViewHolder extends AnalyticsViewHolder<Video> {
    static final String TAG = VideoItemViewHolder.class.getSimpleName();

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
    Fixed16x9AspectRatioImageView thumbnailImageView;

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

    @Bind(R.id.mediaTimeTextView)
    TextView durationTextView;

    @Bind(R.id.moreMediaActionsImageButton)
    ImageView moreActions;

    /**
     * Used only to turn an adapter index into a grid row and column.
     */
    RecyclerView recyclerView;

    /**
     * Set when the list is the current user's own feed; together with ownership it enables the
     * more-actions menu.
     */
    private boolean isFromMyFeed = false;

    /**
     * Non-null marks a list showing one user's feed: the follow toggle is then hidden and the
     * timestamp no longer depends on follow state.
     */
    private String fromUsersFeedId = null;


    public VideoItemViewHolder(View itemLayoutView, RecyclerView recyclerView, Bundle analyticsExtras) {
        // Defaults to not being the user's own feed.
        this(itemLayoutView, recyclerView, analyticsExtras, false);
    }


    public VideoItemViewHolder(View itemLayoutView, RecyclerView recyclerView,
                               Bundle analyticsExtras, boolean isFromMyFeed) {
        super(itemLayoutView, analyticsExtras);

        // Fills every @Bind field from the given layout before bind can use them; a missing view
        // id fails here rather than later.
        ButterKnife.bind(this, itemLayoutView);

        this.recyclerView = recyclerView;

        this.isFromMyFeed = isFromMyFeed;
    }

    public VideoItemViewHolder(View itemLayoutView,
                               RecyclerView recyclerView,
                               Bundle analyticsExtras,
                               boolean isFromMyFeed,
                               String fromUsersFeedId) {
        this(itemLayoutView, recyclerView, analyticsExtras, isFromMyFeed);
        // Set after the chained constructor, which leaves it null.
        this.fromUsersFeedId = fromUsersFeedId;
    }

    /**
     * Cancel only closes the dialog; only the positive button hands the video to
     * VideoDeleteClickListener.
     */
    void showDeleteDialog(Video video) {
        new android.support.v7.app.AlertDialog.Builder(itemView.getContext())
                .setTitle(R.string.areYouSure)
                .setMessage(R.string.ifYouDeleteThis)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.deleteVideo, new VideoDeleteClickListener(this, video))
                .show();
    }

    //click listener for follow toggle button
    final void onFollowClicked(final CircularRevealToggleView toggleView, final User user,
                               String videoGlobalId, String streamGameId, final Integer row, final Integer col) {

        Context context = itemView.getContext();
        // When logged out nothing changes locally; the login screen opens with extras naming the
        // follow action and the target user.
        if (SessionUtils.isLoggedIn()) {

            // To Track
            Bundle extras = new Bundle();
            addAnalyticsExtras(extras);
            extras.putString("followed_user_id", user.id);

            // Row and column are written only when both are known; if either is null neither key
            // appears.
            if ((row != null) && (col != null)) {
                extras.putInt("video_list_row", row);
                extras.putInt("video_list_col", col);
            }

            extras.putString("video_global_id", videoGlobalId);
            extras.putString("stream_game_id", streamGameId);


            // The flag and toggle change before the request is sent, so any later bind that reads
            // this User object sees the new state before the server answers.
            if (user.is_user_following) {
                //optimistically update UI
                user.is_user_following = false;
                toggleView.animateActivated(false);

               Callback<GenericResponse<FollowResponse>> unfollowUserCallback = new UnfollowUserCallback(extras);
               // Registered with the tracker before the request is sent.
               AppEventTracker.trackCallback(unfollowUserCallback, Event.Name.FOLLOW_USER);
               AppServerClient.getAppServer().unfollow(user.id, (UnfollowUserCallback) unfollowUserCallback);
            } else {
                //optimistically update UI
                user.is_user_following = true;
                toggleView.animateActivated(true);

                Callback<GenericResponse<FollowResponse>> followUserCallback = new FollowUserCallback(extras);
                AppEventTracker.trackCallback(followUserCallback, Event.Name.FOLLOW_USER);
                AppServerClient.getAppServer().follow(user.id, new FollowType(FollowType.Type.MANUAL), (FollowUserCallback) followUserCallback);

            }

        } else {
            Bundle extras = new Bundle();
            addAnalyticsExtras(extras);
            extras.putSerializable("inducing_action", Event.InducingAction.FOLLOW_USER);
            extras.putSerializable("inducing_user_id", user.id);

            if ((row != null) && (col != null)) {
                extras.putInt("video_list_row", row);
                extras.putInt("video_list_col", col);
            }


            ActivityNavigator.openLoginActivity(context, EngagementType.FOLLOW_USER, extras);

        }
    }

    /**
     * index is the adapter position, used for the grid position and by the more-actions menu.
     */
    @Override public void bind(Video video, int index) {
        Context context = itemView.getContext();

        // Row and column of this item in the grid, handed to the card, author and follow
        // listeners.
        android.support.v4.util.Pair<Integer, Integer> rowAndColPair =
                ViewUtils.getGridSpanPosition(recyclerView, index);

        // This holder never makes the live label visible.
        liveIndicatorTextView.setVisibility(View.GONE);

        durationTextView.setText(DurationFormatter.formatDuration(TimeUnit.SECONDS, (long) video.duration));

        titleTextView.setText(video.title);

        viewCountTextView.setText(TextFormatter.formatWithCommas(video.views));

        // With no thumbnails the load is given null, which leaves the placeholder showing.
        com.squareup.picasso.Picasso.with(context)
                .load(video.thumbnails != null ? video.thumbnails.regular : null)
                .placeholder(R.drawable.default_video_thumb)
                .into(thumbnailImageView);
        cardContentLayout.setOnClickListener(new VideoItemClickListener(this, video,rowAndColPair));

        if (video.game != null) {
            com.squareup.picasso.Picasso.with(context)
                    .load(video.game.getRegularIconURL())
                    .into(mediaGameIcon);
        } else {
            // A recycled holder may still have a pending icon load from an earlier video;
            // cancelling first keeps it from landing after the icon is cleared.
            com.squareup.picasso.Picasso.with(context).cancelRequest(mediaGameIcon);
            mediaGameIcon.setImageDrawable(null);
        }

        //set user info
        profileCircleView.setUser(video.user);

        ViewUtils.setUsername(authorTextView, video.user);
        authorTextView.addBadge(video.user);

        authorInfoContainer.setOnClickListener(new VideoUserClickListener(this, video, rowAndColPair));

        //gather some variables to determine if action icons (follow) should be visible
        boolean isUserActivated = false;
        boolean isMyVideo = false;

        if (SessionUtils.isLoggedIn()) {
            // isMyVideo and isUserActivated are never both true: the follow flag is read only for
            // someone else's video, and both stay false when logged out or the user is null.
            if (video.user != null && SessionUtils.getCurrentUser().id.equals(video.user.id)) {
                // current user's own video
                isMyVideo = true;
            } else if(video.user != null){
                isUserActivated = video.user.is_user_following;
            }
        }


        //timestamp is shown on a user's feed or for a followed streamer's video
        if(video.upload_time != null){
            // Text is set only when an upload time exists; otherwise the view is hidden below, so
            // leftover text from a recycled item stays out of sight.
            timestampTextView.setText(TextFormatter.timeAgoBrief(itemView.getContext(), video.upload_time.getTime()));
        }

        // Parsed as (no user feed AND (not followed OR own video)) OR no upload time. Example: on
        // a general feed, a followed author's video with a time gives true AND false, so false and
        // the timestamp shows; unfollowed, it gives true and is hidden. On a user's feed it shows
        // whenever an upload time exists.
        boolean hideTimestamp = (fromUsersFeedId == null) && ((!isUserActivated || isMyVideo)) || video.upload_time == null;
        timestampTextView.setVisibility(hideTimestamp ?  View.GONE : View.VISIBLE);

        //if you're viewing your feed, and its your video, show dropdown menu, otherwise don't
        moreActions.setVisibility(
                isMyVideo && isFromMyFeed ?
                        View.VISIBLE :
                        View.GONE);

        // The menu listener is attached only in the case where the button is visible.
        if (isMyVideo && isFromMyFeed){
             moreActions.setOnClickListener(new VideoItemMenu(this, index, video));
        }

        // Shown only for another user's non-null, not yet followed author outside a single user's
        // feed, so once a follow is recorded the toggle is hidden on the next bind.
        followAuthorToggleView.setVisibility(
                (fromUsersFeedId) != null || isMyVideo || isUserActivated || video.user == null ?
                        View.GONE :
                        View.VISIBLE);

        // The activated state tracks follow status even while the toggle is hidden.
        followAuthorToggleView.setActivated(isUserActivated);
        followAuthorToggleView.setOnClickListener(new VideoFollowClickListener(this, video, rowAndColPair));


        //set like and comment counts
        likeCountTextView.setText(TextFormatter.formatWithCommas(video.vod ? video.hearts : video.likes));
        // The like count above uses hearts when video.vod is set and likes otherwise; the comment
        // count goes through the same formatter.
        commentCountTextView.setText(TextFormatter.formatWithCommas(video.comments));

    }
}
