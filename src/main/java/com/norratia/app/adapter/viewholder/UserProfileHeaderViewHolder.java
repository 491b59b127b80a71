/*
 * Shows the header of a user's profile: avatar, name with badge, tagline, counts of videos,
 * followers and followings, a profile-coloured background and a follow button. bind fills these
 * from a User and attaches listeners that receive this holder and the user. toggleFollow flips the
 * user's following state and the button at once and sends the matching request, tracking it as a
 * follow event. A logged-out viewer is sent to login instead. Views are bound by ButterKnife in
 * the constructor, which bind relies on.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.CircularRevealToggleView;
import com.norratia.app.view.ToggleShowTextView;
import com.norratia.app.view.UserProfileCircleView;

import retrofit.Callback;

public class UserProfileHeaderViewHolder extends BaseViewHolder<User> {
	
	@Bind(R.id.user_profile_circle)
	UserProfileCircleView profileCircle;
	
	@Bind(R.id.user_profile_user_name)
	BadgedUsernameTextView profileUserName;
	
	@Bind(R.id.user_profile_user_tag)
	ToggleShowTextView profileUserTag;
	
	@Bind(R.id.user_profile_follow_button)
	CircularRevealToggleView profileFollowButton;
	
	@Bind(R.id.user_videos_text)
	TextView videosText;
	
	@Bind(R.id.user_profile_user_videos)
	TextView videosCount;
	
	@Bind(R.id.user_followers_text)
	TextView followersText;
	
	@Bind(R.id.user_profile_user_followers)
	TextView followersCount;
	
	@Bind(R.id.user_following_text)
	TextView followingText;
	
	@Bind(R.id.user_profile_user_following)
	TextView followingCount;
	
	@Bind(R.id.user_profile_header_layout)
	LinearLayout profileHeaderLayout;

	@Bind(R.id.user_followers_count_container)
	ViewGroup followersLayout;

	@Bind(R.id.user_following_count_container)
	ViewGroup followingLayout;

	public UserProfileHeaderViewHolder(View itemLayoutView) {
		super(itemLayoutView);
		ButterKnife.bind(this, itemLayoutView);
	}
	
	/**
	 * Also sets hasJustFollowed: true after a follow, false after an unfollow. The extras always
	 * name the profile detail view as the source and use the user's id as both the followed and
	 * the profile user.
	 */
	void toggleFollow(User user) {

    	Bundle analyticsExtras = new Bundle();
        analyticsExtras.putString("followed_user_id", user.id);
        analyticsExtras.putSerializable("view_source", Event.ViewSource.PROFILE_DETAIL_VIEW);
        analyticsExtras.putString("profile_user_id", user.id);

        if (SessionUtils.isLoggedIn()) {
        	// Declared once and assigned in each branch, so the single track call after the
        	// if/else covers both directions.
        	final Callback<GenericResponse<FollowResponse>> cb;

	        if (user.is_user_following) {
	        	user.is_user_following = false;
	        	user.hasJustFollowed = false;

	        	// The button animates before the server answers, matching the flag just flipped.
	        	profileFollowButton.animateActivated(false);

	            cb = new UnfollowUserCallback(analyticsExtras);
	        	AppServerClient.getAppServer().unfollow(user.id, (UnfollowUserCallback) cb);
	    	}
	    	else {
	    		user.is_user_following = true;
	    		user.hasJustFollowed = true;

	    		profileFollowButton.animateActivated(true);

	            cb = new FollowUserCallback(analyticsExtras);
	            AppServerClient.getAppServer().follow(user.id, new FollowType(FollowType.Type.MANUAL), (FollowUserCallback) cb);
	    	}

	        // Runs after the request call in both branches, so the tracker receives a callback
	        // that has already been passed to the server.
	        AppEventTracker.track(cb, Event.Name.FOLLOW_USER);
        } else {
    		// When logged out, no state changes; login opens with extras naming the follow and the
    		// profile view as the cause.
    		Bundle bundleExtras = new Bundle();
            bundleExtras.putSerializable("view_source", Event.ViewSource.PROFILE_DETAIL_VIEW);
            bundleExtras.putSerializable("inducing_action", Event.InducingAction.FOLLOW_USER);
            bundleExtras.putSerializable("inducing_user_id", user.id);
            ActivityNavigator.openLoginActivity(itemView.getContext(), EngagementType.FOLLOW_USER, bundleExtras);
        }
        
	}
	
	@Override
	public void bind(final User user, int position) {
		final Context ctx = itemView.getContext();

		profileCircle.setUser(user);
		
        // A null or empty username skips both the text and the badge.
        if ((user.username != null) && (user.username.length() > 0)) {
            profileUserName.setText(user.username);
            profileUserName.addBadge(user);
        }
        
        profileUserTag.setText(user.tagline);
        
        // One colour is used for the header background and the follow button's active text.
        final int profileColor = User.getProfileColorIntFrom(user);

        // Only show the follow button on other users' profiles
    	if (!SessionUtils.isLoggedIn() || !user.id.equals(SessionUtils.getCurrentUser().id)) {
        	// Logged-out viewers see the button too. On the viewer's own profile this method
        	// leaves its visibility as it was.
        	profileFollowButton.setVisibility(View.VISIBLE);
            profileFollowButton.setActivated(user.is_user_following);
            ((TextView) profileFollowButton.getActiveView()).setTextColor(profileColor);
        }

        // One counter is reused for all three counts, and a null count becomes 0.
        int count = 0;

        count = (user.video_count != null ? user.video_count : 0);
        // The plural form is chosen by count. In English, 1 picks the singular label and 0 or 2
        // the plural.
        videosText.setText(ctx.getResources().getQuantityString(R.plurals.headerVideos, count));
        videosCount.setText(TextFormatter.formatCount(count));

        count = (user.followers_count != null ? user.followers_count : 0);
        followersText.setText(ctx.getResources().getQuantityString(R.plurals.headerFollowers, count));
        followersCount.setText(TextFormatter.formatCount(count));

        count = (user.following_count != null ? user.following_count : 0);
        followingText.setText(ctx.getResources().getQuantityString(R.plurals.headerFollowings, count));
        followingCount.setText(TextFormatter.formatCount(count));

        // The background uses the same colour as the follow button text.
        profileHeaderLayout.setBackgroundColor(profileColor);
        profileUserTag.setOnClickListener(new ProfileTagToggleListener(this));
        // Listeners are replaced on each bind, so taps open lists for the user just bound.
        followersLayout.setOnClickListener(new FollowersClickListener(this, user));
        followingLayout.setOnClickListener(new FollowingClickListener(this, user));
        profileFollowButton.setOnClickListener(new UserActionClickListener(this, user));

	}
}
