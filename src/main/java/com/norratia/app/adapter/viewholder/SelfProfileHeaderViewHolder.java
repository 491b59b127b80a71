/*
 * Fills the profile header row from a User: avatar, name with badge, tagline, three counters with
 * plural labels, a background in the profile color, and an edit button. The constructor binds the
 * widgets via ButterKnife and keeps the RecyclerView. Each bind call reassigns every click
 * listener from this holder and the given user, so a recycled header acts for the newly bound
 * user.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.ToggleShowTextView;
import com.norratia.app.view.UserProfileCircleView;
import com.norratia.app.view.utils.EditProfileColorStateList;

public class SelfProfileHeaderViewHolder extends BaseViewHolder<User> {
    @Bind(R.id.profile_headerLayout)
    LinearLayout profileHeaderLayout;
    @Bind(R.id.user_profile_circle)
    UserProfileCircleView profileCircleView;
    @Bind(R.id.profile_user_name)
    BadgedUsernameTextView profileUserName;
    @Bind(R.id.profile_user_tag)
    ToggleShowTextView profileUserTag;
    @Bind(R.id.profile_edit_profile)
    Button editProfileButton;
    @Bind(R.id.videosText)
    TextView videosText;
    @Bind(R.id.profile_user_videos)
    TextView videosCount;
    @Bind(R.id.followersText)
    TextView followersText;
    @Bind(R.id.profile_user_followers)
    TextView followersCount;
    @Bind(R.id.followingText)
    TextView followingText;
    @Bind(R.id.profile_user_following)
    TextView followingCount;
    @Bind(R.id.followersCountContainer)
    ViewGroup followersCountContainer;
    @Bind(R.id.followingCountContainer)
    ViewGroup followingCountContainer;

    RecyclerView recyclerView;

    public SelfProfileHeaderViewHolder(View itemLayoutView, RecyclerView recyclerView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void bind(User user, int position) {
        Context context = itemView.getContext();
        profileCircleView.setUser(user);

        // Name and badge are set only for a non-empty username; a null or empty username skips
        // both calls.
        if (user.username != null && user.username.length() > 0) {
            profileUserName.setText(user.username);
            profileUserName.addBadge(user);
        }

        profileUserTag.setText(user.tagline);

        // Unboxing a null Integer would throw, so a null count becomes 0, and 0 is passed to both
        // getQuantityString and formatCount.
        final int videoCount = user.video_count != null ? user.video_count : 0;
        videosText.setText(context.getResources().getQuantityString(R.plurals.headerVideos, videoCount));
        videosCount.setText(TextFormatter.formatCount(videoCount));

        // The same null-to-0 rule applies. The quantity selects the locale's plural variant of
        // headerFollowers, while formatCount renders the number shown beside it.
        final int followerCount = user.followers_count != null ? user.followers_count : 0;
        followersText.setText(context.getResources().getQuantityString(R.plurals.headerFollowers, followerCount));
        followersCount.setText(TextFormatter.formatCount(followerCount));

        final int followingCountInt = user.following_count != null ? user.following_count : 0;
        followingText.setText(context.getResources().getQuantityString(R.plurals.headerFollowings, followingCountInt));
        followingCount.setText(TextFormatter.formatCount(followingCountInt));

        // The same User.getProfileColorIntFrom result drives both the background here and the edit
        // button's text color list below.
        int profileColor = User.getProfileColorIntFrom(user);
        profileHeaderLayout.setBackgroundColor(profileColor);

        profileUserTag.setOnClickListener(new ProfileTagToggleClickListener(this));
        followersCountContainer.setOnClickListener(new FollowerListClickListener(this, user));
        followingCountContainer.setOnClickListener(new FollowingListClickListener(this, user));

        // The button is hidden when isFromAccount is true and shown otherwise. Its listener is
        // attached in both cases.
        editProfileButton.setVisibility(user.isFromAccount ? View.GONE : View.VISIBLE);
        editProfileButton.setTextColor(new EditProfileColorStateList(context, User.getProfileColorIntFrom(user)));
        editProfileButton.setOnClickListener(new EditProfileClickListener(this, user));
    }
}
