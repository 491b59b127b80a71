/*
 * Shows the user's push notification switches and saves any changes when the screen stops. onStart
 * shows a loading bar and requests the settings, and applySettings keeps the loaded copy and fills
 * the toggles. onStop compares the toggles with that copy and, if any differ, sends all five
 * values in one request whose result is ignored.
 */
package com.norratia.app.fragment.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.PushNotificationSettings;

public class NotificationsSettingsFragment extends Fragment {
  @Bind(R.id.loading_progressbar) ProgressBar loadingBar;
  @Bind(R.id.list_container) ViewGroup listContainer;
  @Bind(R.id.notification_followers_toggle) CompoundButton followersToggle;
  @Bind(R.id.notification_comments_toggle) CompoundButton commentsToggle;
  @Bind(R.id.notification_likes_toggle) CompoundButton likesToggle;
  @Bind(R.id.notification_mentions_toggle) CompoundButton mentionsToggle;
  @Bind(R.id.notification_reshares_toggle) CompoundButton resharesToggle;

  /**
   * Stays null until a load succeeds. While null, onStop sends nothing, so toggle changes made before
   * loading finishes are never saved.
   */
  private PushNotificationSettings settings = null;

  /**
   * Called by NotificationSettingsCallback after a successful load. The settings are stored first,
   * whether or not the views are still bound.
   */
  void applySettings(PushNotificationSettings settings) {
    this.settings = settings;

    // onDestroyView unbinds the views, which sets these fields to null. A response arriving after that must
    // not touch them.
    if (loadingBar == null || listContainer == null || followersToggle == null ||
        commentsToggle == null || likesToggle == null || mentionsToggle == null ||
        resharesToggle == null) {
      return;
    }

    loadingBar.setVisibility(View.GONE);
    listContainer.setVisibility(View.VISIBLE);

    followersToggle.setChecked(settings.push_follows_enabled);
    commentsToggle.setChecked(settings.push_comments_enabled);
    likesToggle.setChecked(settings.push_likes_enabled);
    mentionsToggle.setChecked(settings.push_mentions_enabled);
    resharesToggle.setChecked(settings.push_reshare_enabled);
  }

  final void onLoadFailed() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_settings_notifications, container, false);
    ButterKnife.bind(this, root);

    return root;
  }

  @Override
  public void onStart() {
    super.onStart();

    // The loading state is reset on every start because each start triggers a new load. The list
    // becomes visible again only through applySettings.
    loadingBar.setVisibility(View.VISIBLE);
    listContainer.setVisibility(View.GONE);

    // The callback holds this fragment weakly, so a pending request does not keep the fragment
    // alive.
    AppServerClient.getAppServer().getPushNotificationSettings(
        new NotificationSettingsCallback(this));
  }

  @Override
  public void onStop() {
    super.onStop();

    // A request is sent only when at least one toggle differs from the loaded copy. For example,
    // if likes loaded as true and that toggle is now off, one request carries all five current
    // values.
    if (settings != null) {
      if (followersToggle.isChecked() != settings.push_follows_enabled ||
          commentsToggle.isChecked() != settings.push_comments_enabled ||
          likesToggle.isChecked() != settings.push_likes_enabled ||
          mentionsToggle.isChecked() != settings.push_mentions_enabled ||
          resharesToggle.isChecked() != settings.push_reshare_enabled) {
        // The argument order differs from the field order: comments, follows, likes, a fixed
        // false, mentions, reshares, then another fixed false.
        AppServerClient.getAppServer().setPushNotificationSettings(
            commentsToggle.isChecked(), followersToggle.isChecked(), likesToggle.isChecked(),
            false, mentionsToggle.isChecked(), resharesToggle.isChecked(), false,
            new NoOpCallback());
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
