/*
 * Wires the thirteen widget fields of SelfProfileHeaderViewHolder to the views carrying their
 * resource ids in the given source, and detaches them again. bind repeats one pattern per field:
 * it looks the view up by id as required, then casts it to the field's declared type, and the
 * quoted text names the field in any failure message. unbind nulls the same thirteen fields, so
 * the holder no longer references those views.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

public class SelfProfileHeaderViewHolder$$ViewBinder<T extends SelfProfileHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names and ids differ here (profileCircleView is bound to user_profile_circle), so the
    // id, not the field name, decides which view is found.
    view = finder.findRequiredView(source, R.id.user_profile_circle, "field 'profileCircleView'");
    target.profileCircleView = finder.castView(view, R.id.user_profile_circle, "field 'profileCircleView'");
    view = finder.findRequiredView(source, R.id.profile_user_name, "field 'profileUserName'");
    target.profileUserName = finder.castView(view, R.id.profile_user_name, "field 'profileUserName'");
    view = finder.findRequiredView(source, R.id.profile_user_tag, "field 'profileUserTag'");
    target.profileUserTag = finder.castView(view, R.id.profile_user_tag, "field 'profileUserTag'");
    view = finder.findRequiredView(source, R.id.profile_edit_profile, "field 'editProfileButton'");
    target.editProfileButton = finder.castView(view, R.id.profile_edit_profile, "field 'editProfileButton'");
    // Each counter has a label view and a value view bound separately, such as videosText and
    // videosCount, because the holder sets the plural label and the formatted number
    // independently.
    view = finder.findRequiredView(source, R.id.videosText, "field 'videosText'");
    target.videosText = finder.castView(view, R.id.videosText, "field 'videosText'");
    view = finder.findRequiredView(source, R.id.profile_user_videos, "field 'videosCount'");
    target.videosCount = finder.castView(view, R.id.profile_user_videos, "field 'videosCount'");
    view = finder.findRequiredView(source, R.id.followersText, "field 'followersText'");
    target.followersText = finder.castView(view, R.id.followersText, "field 'followersText'");
    view = finder.findRequiredView(source, R.id.profile_user_followers, "field 'followersCount'");
    target.followersCount = finder.castView(view, R.id.profile_user_followers, "field 'followersCount'");
    view = finder.findRequiredView(source, R.id.followingText, "field 'followingText'");
    target.followingText = finder.castView(view, R.id.followingText, "field 'followingText'");
    view = finder.findRequiredView(source, R.id.profile_user_following, "field 'followingCount'");
    target.followingCount = finder.castView(view, R.id.profile_user_following, "field 'followingCount'");
    // The declared types in the holder (LinearLayout for the header, ViewGroup for both count
    // containers) decide what castView must succeed at.
    view = finder.findRequiredView(source, R.id.profile_headerLayout, "field 'profileHeaderLayout'");
    target.profileHeaderLayout = finder.castView(view, R.id.profile_headerLayout, "field 'profileHeaderLayout'");
    view = finder.findRequiredView(source, R.id.followersCountContainer, "field 'followersCountContainer'");
    target.followersCountContainer = finder.castView(view, R.id.followersCountContainer, "field 'followersCountContainer'");
    view = finder.findRequiredView(source, R.id.followingCountContainer, "field 'followingCountContainer'");
    target.followingCountContainer = finder.castView(view, R.id.followingCountContainer, "field 'followingCountContainer'");
  }

  /**
   * Every field assigned in bind is reset here, and the order of clearing has no effect.
   */
  @Override public void unbind(T target) {
    target.profileCircleView = null;
    target.profileUserName = null;
    target.profileUserTag = null;
    target.editProfileButton = null;
    target.videosText = null;
    target.videosCount = null;
    target.followersText = null;
    target.followersCount = null;
    target.followingText = null;
    target.followingCount = null;
    target.profileHeaderLayout = null;
    target.followersCountContainer = null;
    target.followingCountContainer = null;
  }
}
