/*
 * Fills one grid cell of a RecyclerView with a user's name and badge, tagline, live or replay
 * marker, avatar image or initial letter, and a follow toggle. bind reads the User and sets each
 * view's state, then installs two click listeners that carry the user and its position: one on the
 * row, and one on the follow button that also carries the grid row and column. toggleFollow
 * changes the follow flags on the User object itself and animates the button before sending a
 * follow or unfollow request with an analytics-tracked callback. A logged-out user is sent to the
 * login screen instead.
 */
package com.norratia.app.adapter.viewholder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.activity.EngagementType;
import com.norratia.app.server.callbacks.FollowUserCallback;
import com.norratia.app.server.callbacks.UnfollowUserCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.CircularRevealToggleView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import retrofit.Callback;

public class PlayerItemViewHolder extends AnalyticsViewHolder<User> {
    /**
     * Used only to turn an adapter position into this cell's grid row and column.
     */
    RecyclerView recyclerView;

    @Bind(R.id.playerItemUserAvatar)
    RoundedImageView userAvatar;

    @Bind(R.id.playerItemUserLetter)
    TextView userLetter;

    @Bind(R.id.playerItemUsername)
    BadgedUsernameTextView username;

    @Bind(R.id.playerItemTagline)
    TextView tagline;

    @Bind(R.id.live_indicator)
    View liveIndicator;
    @Bind(R.id.replay_indicator)
    View replayIndicator;

    @Bind(R.id.playerItemFollowButton)
    CircularRevealToggleView followButton;

    public PlayerItemViewHolder(View itemView, RecyclerView recyclerView, Bundle analyticsExtras) {
        super(itemView, analyticsExtras);
        ButterKnife.bind(this, itemView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void bind(User user, int position) {
        // Worked out once per bind and handed to the follow button's listener; toggleFollow
        // accepts a null row or column and then leaves both out of the analytics extras.
        Pair<Integer, Integer> rowAndCol = ViewUtils.getGridSpanPosition(recyclerView, position);

        username.setText(user.username);
        username.addBadge(user);
        // Tagline, indicators and avatar all set visibility in both branches, so a recycled holder
        // never shows a previous user's state.
        if (!TextFormatter.isNullOrEmpty(user.tagline)) {
            tagline.setText(user.tagline);
            tagline.setVisibility(View.VISIBLE);
        } else {
            tagline.setVisibility(View.GONE);
        }

        if (user.stream_state == User.StreamState.LIVE) {
            liveIndicator.setVisibility(View.VISIBLE);
        } else {
            liveIndicator.setVisibility(View.GONE);
        }

        if (user.stream_state == User.StreamState.REPLAY) {
            replayIndicator.setVisibility(View.VISIBLE);
        } else {
            replayIndicator.setVisibility(View.GONE);
        }

        // The avatar and the letter swap using INVISIBLE rather than GONE, so the hidden one still
        // takes up its space in the layout.
        if (user.avatar_thumbnails != null && user.avatar_thumbnails.medium != null) {
            userLetter.setVisibility(View.INVISIBLE);
            userAvatar.setVisibility(View.VISIBLE);
            Picasso.with(itemView.getContext()).load(user.avatar_thumbnails.medium).into(userAvatar);

            // A null profile_color falls back to the default colour resource; any other string
            // goes through Color.parseColor, which throws IllegalArgumentException if it cannot be
            // parsed.
            int profileColor = user.profile_color == null ? itemView.getContext().getResources()
                    .getColor(R.color.defaultProfileColor) : Color.parseColor(user.profile_color);
            userAvatar.setBorderColor(profileColor);
        } else {
            userLetter.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.INVISIBLE);

            // The initial is the first character of username, upper-cased, so this needs a
            // non-empty username.
            userLetter.setText(user.username.substring(0, 1).toUpperCase());

            int profileColor = user.profile_color == null ? itemView.getContext().getResources()
                    .getColor(R.color.defaultProfileColor) : Color.parseColor(user.profile_color);
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the same background drawable; MULTIPLY tints the background
            // with the profile colour.
            userLetter.getBackground().mutate()
                    .setColorFilter(profileColor, PorterDuff.Mode.MULTIPLY);
        }

        // Reset before the login check, so a recycled cell never keeps an activated look; when
        // logged out, the button's visibility is left as it was.
        followButton.setActivated(false);
        if (SessionUtils.isLoggedIn()) {
            // Offer following only for other users who are not followed yet or were just followed here
            if (!SessionUtils.getCurrentUser().id.equals(user.id) && (!user.is_user_following
                    || user.hasJustFollowed)) {
                followButton.setVisibility(View.VISIBLE);
                followButton.setActivated(user.hasJustFollowed);
            } else {
                followButton.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener on each bind captures the current user and position, so a recycled holder
        // acts on its new item.
        followButton.setOnClickListener(new PlayerRowClickListener(this, user, rowAndCol));

        itemView.setOnClickListener(new PlayerItemClickListener(this, position, user));
    }

    /**
     * Callers pass the row and column from bind; either may be null.
     */
    void toggleFollow(User user, Integer row, Integer col) {
        if (SessionUtils.isLoggedIn()) {
            Bundle analyticsExtras = new Bundle();
            analyticsExtras.putString("followed_user_id", user.id);
            addAnalyticsExtras(analyticsExtras);
            if (row != null && col != null) {
                analyticsExtras.putInt("view_row", row);
                analyticsExtras.putInt("view_col", col);
            }

            // Unfollowing also clears hasJustFollowed, so the next bind shows the button again in
            // its inactive state.
            if (user.is_user_following) {
                user.is_user_following = false;
                user.hasJustFollowed = false;
                followButton.animateActivated(false);
                final Callback<GenericResponse<FollowResponse>> callback = new UnfollowUserCallback(analyticsExtras);
                // The callback is registered with the tracker before the request goes out, and
                // under the FOLLOW_USER event in both directions.
                AppEventTracker.track(callback, Event.Name.FOLLOW_USER);
                AppServerClient.getAppServer().unfollow(user.id, (UnfollowUserCallback) callback);
            } else {
                // The flags change before the server replies, and hasJustFollowed keeps the button
                // visible on later binds even though the user is now followed.
                user.is_user_following = true;
                user.hasJustFollowed = true;
                followButton.animateActivated(true);
                final Callback<GenericResponse<FollowResponse>> callback = new FollowUserCallback(analyticsExtras);
                AppEventTracker.track(callback, Event.Name.FOLLOW_USER);
                AppServerClient.getAppServer()
                        .follow(user.id, new FollowType(FollowType.Type.MANUAL), (FollowUserCallback) callback);
            }
        } else {
            // Nothing on the User changes here; the login screen gets the inducing action and the
            // target user's id in its extras.
            Bundle bundleExtras = new Bundle();
            addAnalyticsExtras(bundleExtras);
            bundleExtras.putSerializable("inducing_action", Event.InducingAction.FOLLOW_USER);
            bundleExtras.putSerializable("inducing_user_id", user.id);
            ActivityNavigator.openLoginActivity(itemView.getContext(), EngagementType.FOLLOW_USER, bundleExtras);
        }
    }
}
