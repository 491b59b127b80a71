/*
 * Wires a profile header's views into a UserProfileHeaderViewHolder and releases them again. bind
 * finds each of thirteen ids in source, casts the view to its field's type and assigns it. unbind
 * nulls the same thirteen fields. The two lists must change together when a field is added or
 * removed.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class UserProfileHeaderViewHolder$$ViewBinder<T extends UserProfileHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused: each view is fetched, then cast, before the next lookup overwrites it.
    View view;
    // A missing id fails here at bind time, and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.user_profile_circle, "field 'profileCircle'");
    target.profileCircle = finder.castView(view, R.id.user_profile_circle, "field 'profileCircle'");
    view = finder.findRequiredView(source, R.id.user_profile_user_name, "field 'profileUserName'");
    target.profileUserName = finder.castView(view, R.id.user_profile_user_name, "field 'profileUserName'");
    view = finder.findRequiredView(source, R.id.user_profile_user_tag, "field 'profileUserTag'");
    target.profileUserTag = finder.castView(view, R.id.user_profile_user_tag, "field 'profileUserTag'");
    // Cast to CircularRevealToggleView, whose animateActivated and getActiveView the holder uses.
    view = finder.findRequiredView(source, R.id.user_profile_follow_button, "field 'profileFollowButton'");
    target.profileFollowButton = finder.castView(view, R.id.user_profile_follow_button, "field 'profileFollowButton'");
    view = finder.findRequiredView(source, R.id.user_videos_text, "field 'videosText'");
    target.videosText = finder.castView(view, R.id.user_videos_text, "field 'videosText'");
    // The user_profile_user_* ids fill the *Count number fields, while the user_*_text ids fill
    // the label fields next to them.
    view = finder.findRequiredView(source, R.id.user_profile_user_videos, "field 'videosCount'");
    target.videosCount = finder.castView(view, R.id.user_profile_user_videos, "field 'videosCount'");
    view = finder.findRequiredView(source, R.id.user_followers_text, "field 'followersText'");
    target.followersText = finder.castView(view, R.id.user_followers_text, "field 'followersText'");
    view = finder.findRequiredView(source, R.id.user_profile_user_followers, "field 'followersCount'");
    target.followersCount = finder.castView(view, R.id.user_profile_user_followers, "field 'followersCount'");
    view = finder.findRequiredView(source, R.id.user_following_text, "field 'followingText'");
    target.followingText = finder.castView(view, R.id.user_following_text, "field 'followingText'");
    view = finder.findRequiredView(source, R.id.user_profile_user_following, "field 'followingCount'");
    target.followingCount = finder.castView(view, R.id.user_profile_user_following, "field 'followingCount'");
    view = finder.findRequiredView(source, R.id.user_profile_header_layout, "field 'profileHeaderLayout'");
    target.profileHeaderLayout = finder.castView(view, R.id.user_profile_header_layout, "field 'profileHeaderLayout'");
    // These two containers are the click targets for the follower and following lists, separate
    // from the text views inside them.
    view = finder.findRequiredView(source, R.id.user_followers_count_container, "field 'followersLayout'");
    target.followersLayout = finder.castView(view, R.id.user_followers_count_container, "field 'followersLayout'");
    view = finder.findRequiredView(source, R.id.user_following_count_container, "field 'followingLayout'");
    target.followingLayout = finder.castView(view, R.id.user_following_count_container, "field 'followingLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field bound above, so the holder no longer refers to the header's views.
    target.profileCircle = null;
    target.profileUserName = null;
    target.profileUserTag = null;
    target.profileFollowButton = null;
    target.videosText = null;
    target.videosCount = null;
    target.followersText = null;
    target.followersCount = null;
    target.followingText = null;
    target.followingCount = null;
    target.profileHeaderLayout = null;
    target.followersLayout = null;
    target.followingLayout = null;
  }
}
