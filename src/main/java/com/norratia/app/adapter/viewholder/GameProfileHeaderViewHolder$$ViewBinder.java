/*
 * Fills the thirteen view fields of a GameProfileHeaderViewHolder from the header layout, each by
 * a required lookup followed by a cast to the field's declared type, and unbind sets every one of
 * those fields back to null.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class GameProfileHeaderViewHolder$$ViewBinder<T extends GameProfileHeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    // One local View is reused for every lookup, and each field is assigned right after its own
    // lookup, so a failure partway leaves earlier fields set and later ones untouched.
    View view;
    // The quoted string names the target field and appears in the error raised when the id is
    // absent or the cast fails.
    view = finder.findRequiredView(source, R.id.game_profile_icon, "field 'profileGameIcon'");
    target.profileGameIcon = finder.castView(view, R.id.game_profile_icon, "field 'profileGameIcon'");
    view = finder.findRequiredView(source, R.id.game_profile_game_name, "field 'profileGameName'");
    target.profileGameName = finder.castView(view, R.id.game_profile_game_name, "field 'profileGameName'");
    // The follow button field is a CircularRevealToggleView, so this cast fails if the layout puts
    // another view type under this id.
    view = finder.findRequiredView(source, R.id.game_follow_button, "field 'gameFollowButton'");
    target.gameFollowButton = finder.castView(view, R.id.game_follow_button, "field 'gameFollowButton'");
    view = finder.findRequiredView(source, R.id.game_installed_button, "field 'gameInstalledButton'");
    target.gameInstalledButton = finder.castView(view, R.id.game_installed_button, "field 'gameInstalledButton'");
    // Each stat is a pair of views: the one ending in Text holds the plural label, and the other
    // holds the number.
    view = finder.findRequiredView(source, R.id.game_videos_text, "field 'videosText'");
    target.videosText = finder.castView(view, R.id.game_videos_text, "field 'videosText'");
    view = finder.findRequiredView(source, R.id.game_profile_videos, "field 'videosCount'");
    target.videosCount = finder.castView(view, R.id.game_profile_videos, "field 'videosCount'");
    view = finder.findRequiredView(source, R.id.game_followers_text, "field 'followersText'");
    target.followersText = finder.castView(view, R.id.game_followers_text, "field 'followersText'");
    view = finder.findRequiredView(source, R.id.game_profile_followers, "field 'followersCountTextView'");
    target.followersCountTextView = finder.castView(view, R.id.game_profile_followers, "field 'followersCountTextView'");
    view = finder.findRequiredView(source, R.id.game_players_text, "field 'playersText'");
    target.playersText = finder.castView(view, R.id.game_players_text, "field 'playersText'");
    view = finder.findRequiredView(source, R.id.game_profile_players, "field 'playersCountTextView'");
    target.playersCountTextView = finder.castView(view, R.id.game_profile_players, "field 'playersCountTextView'");
    view = finder.findRequiredView(source, R.id.game_profile_header_layout, "field 'profileHeaderLayout'");
    target.profileHeaderLayout = finder.castView(view, R.id.game_profile_header_layout, "field 'profileHeaderLayout'");
    // The two containers are bound as ViewGroup, so any layout type at these ids passes the cast.
    view = finder.findRequiredView(source, R.id.game_followers_count_container, "field 'followersLayout'");
    target.followersLayout = finder.castView(view, R.id.game_followers_count_container, "field 'followersLayout'");
    view = finder.findRequiredView(source, R.id.game_players_count_container, "field 'playersLayout'");
    target.playersLayout = finder.castView(view, R.id.game_players_count_container, "field 'playersLayout'");
  }

  /**
   * After this, using any of the fields gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.profileGameIcon = null;
    target.profileGameName = null;
    target.gameFollowButton = null;
    target.gameInstalledButton = null;
    target.videosText = null;
    target.videosCount = null;
    target.followersText = null;
    target.followersCountTextView = null;
    target.playersText = null;
    target.playersCountTextView = null;
    target.profileHeaderLayout = null;
    target.followersLayout = null;
    target.playersLayout = null;
  }
}
