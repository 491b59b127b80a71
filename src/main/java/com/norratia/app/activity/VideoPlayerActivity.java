/*
 * Plays one video and shows its title, counts, owner, like and follow buttons and a comment list.
 * handleIntent either parses the video as JSON from an extra or fetches it by the last path
 * segment of the data uri; updateCaptionStyle then builds the controls, comment adapter and
 * orientation listener and fills the views. The fullScreen flag tracks whether the player fills a
 * landscape screen, and orientation, back, resume and dialog-dismiss handling all read or set it.
 * Like and follow clicks change the shown state and the video model before the server call, and
 * every click action opens login when signed out. finish returns the video as JSON.
 */
package com.norratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.adapter.CommentAdapter;
import com.norratia.app.analytics.BufferingTracker;
import com.norratia.app.analytics.EventTracker;
import com.norratia.app.fragment.dialog.DialogDismissListener;
import com.norratia.app.fragment.dialog.GameActionsDialogFragment;
import com.norratia.app.server.callbacks.LikeVideoCallback;
import com.norratia.app.server.callbacks.UnfollowUserCallback;
import com.norratia.app.server.callbacks.UnlikeVideoCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event.InducingAction;
import com.norratia.app.server.model.analytics.Event.Name;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.GameUtils;
import com.norratia.app.utils.KeyboardUtils;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.CircularRevealToggleView;
import com.norratia.app.view.FadeLinearLayout;
import com.norratia.app.view.HeartButton;
import com.norratia.app.view.PiecewiseHidingLayout;
import com.norratia.app.view.UserProfileCircleView;
import com.norratia.app.view.VideoMediaControls;

import java.util.List;
import java.util.Locale;

public class VideoPlayerActivity extends PlayerActivity implements DialogDismissListener {
  static final String TAG = PlayerActivity.class.getSimpleName();

  /**
   * Created on the first game-button press and reused after that; applyAspectRatio dismisses it on
   * every orientation change.
   */
  private DialogFragment gameActionsDialog;

  @Bind(R.id.titleTextView) TextView titleTextView;
  @Bind(R.id.player_container) AspectRatioFrameLayout playerContainer;
  @Bind(R.id.commentRecyclerView) RecyclerView commentRecyclerView;
  @Bind(R.id.moreInfoContainer) PiecewiseHidingLayout moreInfoContainer;
  @Bind(R.id.viewCountTextView) TextView viewCountTextView;
  @Bind(R.id.likeCountTextView) TextView likeCountTextView;
  @Bind(R.id.commentCountTextView) TextView commentCountTextView;
  @Bind(R.id.heartButton) HeartButton heartButton;
  @Bind(R.id.video_user_profile_circle) UserProfileCircleView userProfileCircle;
  @Bind(R.id.ownerTextView) BadgedUsernameTextView ownerTextView;
  @Bind(R.id.followerCountTextView) TextView followerCountTextView;
  @Bind(R.id.followButton) CircularRevealToggleView followButton;
  @Bind(R.id.commentEditText) EditText commentEditText;
  @Bind(R.id.postButton) Button sendCommentButton;
  @Bind(R.id.message_error_container) FadeLinearLayout messageErrorContainer;
  @Bind(R.id.message_error_text) TextView messageErrorText;
  @Bind(R.id.message_error_dismiss) ImageView messageErrorDismiss;
  @Bind(R.id.click_blocker) ViewGroup clickBlocker;

  CommentAdapter commentAdapter;
  /**
   * Null until handleIntent parses it from the extra or the server fetch completes.
   * updateCaptionStyle and the click handlers read it without a null check, so they expect it to
   * be set.
   */
  Video video = null;
  OrientationEventListener orientationListener;
  /**
   * Set to true by the landscape branch of applyOrientation and not reset anywhere in this class;
   * it is reported as full_screen_pushed in the analytics extras.
   */
  private boolean fullScreenPushed = false;
  private BufferingTracker analyticsEvent = null;
  /**
   * True while the player fills the screen in landscape. Back handling and the full-screen button
   * use it to pick the direction to switch, and onResume and onDismissRequested use it to hide the
   * system UI again.
   */
  boolean fullScreen = false;

  @Override protected int getLayoutId() {
    return R.layout.activity_player_video;
  }

  @Override protected boolean canShowControls() {
    return true;
  }

  /**
   * Adds video details only once a video is loaded. With an owner, it adds the passed-in profile
   * id and the video id; with a known store id, it adds whether the game is installed as 1 or 0;
   * it always adds the full-screen flag.
   */
  @Override protected Bundle getAnalyticsExtras() {
    Bundle bundle = super.getAnalyticsExtras();
    if (video != null) {
      if (video.user != null) {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("profile_user_id")) {
          bundle.putString("profile_user_id", getIntent().getExtras().getString("profile_user_id"));
        }
        bundle.putString("video_global_id", video.video_id);
      }
      if (video.game != null && video.game.play_store_id != null) {
        bundle.putInt("has_game", GameUtils.isInstalled(video.game.play_store_id) ? 1 : 0);
      }
      bundle.putSerializable("full_screen_pushed", fullScreenPushed);
    }
    return bundle;
  }

  /**
   * Returns null until both the video and its url are known, for example while the server fetch is
   * still running.
   */
  @Override public Uri getMediaUri() {
    Uri uri = null;
    if (video != null && video.video_url != null) {
      uri = Uri.parse(video.video_url);
    }
    return uri;
  }


  /**
   * Returns null while no video is loaded, so no tracker exists in that case.
   */
  @Override public BufferingTracker createAnalyticsSession() {
    return video != null ? new VideoArgsBuilder(video) : null;
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
  }

  /**
   * Takes one of two paths. When the video comes in the intent, the screen is set up here;
   * otherwise it is set up later, through the server request that handleIntent starts.
   */
  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent incomingIntent = getIntent();
    handleIntent(incomingIntent);
  }

  /**
   * Turns the listener on only if it exists, the device can detect orientation and the system
   * auto-rotate setting equals 1. A missing setting is swallowed, and the listener then stays off.
   */
  private void enableOrientationDetection() {
    try {
      if (orientationListener != null && orientationListener.canDetectOrientation()) {
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
          orientationListener.enable();
        }
      }
    } catch (Settings.SettingNotFoundException e) {
    }
  }

  /**
   * Does nothing until both the comment adapter and the media controls exist. Portrait turns on
   * fetching more comments, leaves full screen and shows the system UI. Any other orientation
   * hides the keyboard, puts the controls into full screen, sets both flags and turns comment
   * fetching off.
   */
  private void applyOrientation(int orientation) {
    if (commentAdapter != null && mediaControls != null) {
      commentAdapter.setFetchMoreEnabled(orientation == Configuration.ORIENTATION_PORTRAIT);
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        mediaControls.setFullscreen(false);
        fullScreen = false;
        ViewUtils.setSystemUiVisible(this, true);
      } else {
        // going from portrait to landscape (full screen)
        KeyboardUtils.hideKeyboard(commentEditText, this);
        mediaControls.setFullscreen(true);
        fullScreen = true;
        fullScreenPushed = true;
        commentAdapter.setFetchMoreEnabled(false);
      }
    }
  }

  /**
   * Any open game dialog is dismissed first, whatever the orientation. Portrait gives the
   * container a fixed width-to-height ratio of 16 to 9, so 1600 wide pairs with 900 tall.
   * Otherwise the ratio is cleared with 0 and the container is stretched to match its parent, and
   * the keyboard and system UI are hidden.
   */
  private void applyAspectRatio(final int orientation) {
    if (gameActionsDialog != null) {
      gameActionsDialog.dismiss();
    }
    if (playerContainer != null && commentEditText != null) {
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        playerContainer.setAspectRatio(16f / 9f);
      } else {
        playerContainer.setAspectRatio(0);
        ViewGroup.LayoutParams playerContainerParams = playerContainer.getLayoutParams();
        playerContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainer.setLayoutParams(playerContainerParams);
        KeyboardUtils.hideKeyboard(commentEditText, VideoPlayerActivity.this);
        fullScreen = true;
        ViewUtils.setSystemUiVisible(this, false);
      }
    }
  }

  /**
   * The aspect ratio is applied before the orientation state; each of the two calls skips its work
   * until the views or objects it touches exist.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    applyAspectRatio(newConfig.orientation);
    applyOrientation(newConfig.orientation);

  }

  /**
   * Comment clicks are turned back on each time the screen resumes, and in full screen the system
   * UI is hidden again.
   */
  @Override
  public void onResume() {
    super.onResume();

    if (commentAdapter != null) {
      commentAdapter.setClickEnabled(true);
    }

    if (fullScreen) {
      ViewUtils.setSystemUiVisible(this, false);
    }

  }


  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Opens the detail-view analytics event. onStop closes it with extras gathered at that moment,
   * so the video and full-screen state at stop time are what gets reported.
   */
  @Override
  public void onStart() {
    super.onStart();
    EventTracker.startEvent(this, Name.VIDEO_DETAIL_VIEW);
  }

  @Override
  public void onStop() {
    super.onStop();
    Bundle bundle = getAnalyticsExtras();
    EventTracker.endEvent(this, Name.VIDEO_DETAIL_VIEW, bundle);
  }

  /**
   * The listener is null if no video was ever loaded, hence the check before disabling it ahead of
   * the parent teardown.
   */
  @Override
  public void onDestroy() {
    if (orientationListener != null) {
      orientationListener.disable();
    }
    super.onDestroy();
  }

  @Override public void onStateChanged(boolean playWhenReady, int playbackState) {
    super.onStateChanged(playWhenReady, playbackState);
  }


  /**
   * Loads the video from the intent's extras or, failing that, from its data uri.
   *
   * @param intent the intent that was passed to the activity from another context.
   */
  private void handleIntent(Intent intent) {
    // An arg_video extra takes priority even if a data uri is also present. The extra path sets up
    // the screen at once, while the uri path only starts a server request that is given a
    // VideoLoadCallback.
    if (intent.hasExtra("arg_video")) {
      video = new Gson().fromJson(intent.getStringExtra("arg_video"), Video.class);
      updateCaptionStyle();
    } else if (intent.getData() != null) {
      // A uri without path segments is ignored, and no video is loaded.
      if (intent.getData().getPathSegments().size() > 0) {
        applyAspectRatio(getResources().getConfiguration().orientation);
        // Use the path segments as if it's the video_id.
        if (intent.getData().getHost().equals(getString(R.string.intent_filter_video_host))) {
          // Opened from a video link.
          Bundle analyticsExtras = getIntent().getBundleExtra("arg_analytics_extras");
          if (analyticsExtras == null) {
            analyticsExtras = new Bundle();
          }
          analyticsExtras.putSerializable("view_source", ViewSource.DEEP_LINK);
          intent.putExtra("arg_analytics_extras", analyticsExtras);
        }
        List<String> paths = intent.getData().getPathSegments();
        // The last segment is taken as the video id, so a path of /v/abc123 gives abc123.
        String videoGlobalId = paths.get(paths.size() - 1);
        AppServerClient.getAppServer().getVideoInfo(videoGlobalId, new VideoLoadCallback(this));
      }
    }
  }

  /**
   * The current video, including any like or follow changes made here, is returned as JSON under
   * result_video with RESULT_OK. If no video loaded, Gson writes the JSON text null.
   */
  @Override public void finish() {
    Intent intent = new Intent();
    intent.putExtra("result_video", new Gson().toJson(video));
    setResult(RESULT_OK, intent);
    super.finish();
  }

  @Override
  public void onBackPressed() {
    handleBackNavigation();
  }

  @Override
  public void onBackButtonClicked() {
    handleBackNavigation();
  }

  /**
   * In full screen, back returns to portrait and locks to sensor portrait instead of leaving.
   * Otherwise, an intent with any action goes to the parent. The parent stack is rebuilt and this
   * activity finished when the system requests it, or when the action is the notification action
   * or ACTION_VIEW; in all other cases NavUtils navigates up. Without an action, the usual back
   * handling applies.
   */
  private void handleBackNavigation() {
    if (fullScreen) {
      applyOrientation(Configuration.ORIENTATION_PORTRAIT);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      enableOrientationDetection();
    } else {
      String intentAction = getIntent().getAction();
      if (intentAction != null) {
        final Intent parentIntent = NavUtils.getParentActivityIntent(this);
        if (NavUtils.shouldUpRecreateTask(this, parentIntent) || intentAction.equals("action_activity_from_notif") || intentAction.equals(Intent.ACTION_VIEW)) {
          // Rebuild the parent stack instead of walking the back stack.
          TaskStackBuilder
              .create(this)
              .addNextIntentWithParentStack(parentIntent)
              .startActivities();
          finish();
        } else {
          // Navigate up to the parent activity.
          NavUtils.navigateUpTo(this, parentIntent);
        }
      } else {
        // Pass this up to the super class to navigate as usual.
        super.onBackPressed();
      }
    }
  }


  /**
   * The dialog has only an OK button; closing it in any way runs VideoPlayerDismissListener.
   */
  final void showVideoLoadError() {
    AlertDialog errorDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.videoError)
        .setMessage(R.string.unableToFetchVideo)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener(new VideoPlayerDismissListener(this))
        .create();
    errorDialog.show();
  }

  /**
   * Sets up the player controls, comments and video details once the video is known.
   */
  final void updateCaptionStyle() {
    // Needs a non-null video and the bound views. New controls replace any earlier ones, anchored
    // to parentView and reporting button clicks back to this activity.
    mediaControls = new VideoMediaControls(this, video);
    mediaControls.hide(false);
    mediaControls.setAnchorView(parentView);
    mediaControls.setControlButtonClickListener(this);

    // The layout is reversed, so the adapter's first item is drawn at the bottom of the list.
    commentAdapter = new CommentAdapter(commentRecyclerView, video.video_id);
    LinearLayoutManager lm = new LinearLayoutManager(this);
    lm.setOrientation(LinearLayoutManager.VERTICAL);
    lm.setReverseLayout(true);
    commentRecyclerView.setLayoutManager(lm);
    commentRecyclerView.setAdapter(commentAdapter);

    // Runs after the adapter and controls exist, because applyOrientation skips its work without
    // them.
    applyAspectRatio(getResources().getConfiguration().orientation);
    applyOrientation(getResources().getConfiguration().orientation);

    // comments
    commentRecyclerView.setItemAnimator(new DefaultItemAnimator());
    commentRecyclerView.addOnScrollListener(new CommentScrollListener(this));

    getUserCaptionStyle();

    updateOwnerInfo();
    messageErrorDismiss.setOnClickListener(new MessageErrorDismissListener(this));
    // Posted to the container's queue, so it runs after the current setup pass rather than
    // immediately.
    moreInfoContainer.post(new VideoInfoHideRunnable(this));
    setupCommentInput();
    // Created here but only turned on by enableOrientationDetection, which the full-screen button
    // and back handling call.
    orientationListener = new VideoOrientationListener(this, getApplicationContext());

    // Always set click_blocker back to hide initially.
    clickBlocker.setVisibility(View.GONE);
  }

  /**
   * Fills in the counts, the title and the like state of the video.
   */
  private void getUserCaptionStyle() {
    viewCountTextView.setText(TextFormatter.formatWithCommas(video.views));
    likeCountTextView.setText(TextFormatter.formatWithCommas(video.likes));
    updateCommentCount();
    titleTextView.setText(video.title);
    heartButton.setMode(HeartButton.Mode.LIKING);
    heartButton.setFilled(video.is_user_liking);
  }

  /**
   * Reads only video.comments, so callers must update that field before calling it.
   */
  final void updateCommentCount() {
    commentCountTextView.setText(TextFormatter.formatWithCommas(video.comments));
  }


  /**
   * With no owner, the guest label is shown and the follow button hidden. With an owner, the
   * avatar and name open the profile, and the follower count text uses the plural form chosen by
   * the count. The follow button is hidden when the signed-in user is the owner; otherwise it is
   * activated only if signed in and already following.
   */
  private void updateOwnerInfo() {
    User u = video.user;
    userProfileCircle.setUser(video.user);
    if (u == null) {
      String guest = getString(R.string.guestPlayer);
      ownerTextView.setText(guest);
      followButton.setVisibility(View.GONE);
    } else {
      userProfileCircle.setOnClickListener(new ProfileWithExtrasClickListener(this, u));
      ownerTextView.setText(video.user.username);
      ownerTextView.addBadge(video.user);
      ownerTextView.setOnClickListener(new ProfileOpenClickListener(this, u));
      followerCountTextView.setText(String.format(Locale.ENGLISH, getResources().getQuantityString(R.plurals.followersWithCount, u.followers_count), TextFormatter.formatWithCommas(u.followers_count)));
      if (SessionUtils.isLoggedIn() && SessionUtils.getCurrentUser().id.equals(u.id)) {
        followButton.setVisibility(View.GONE);
      } else {
        followButton.setActivated(SessionUtils.isLoggedIn() && u.is_user_following);
      }
    }
  }

  /**
   * The send button starts enabled only when the box already holds text. After that, each text
   * change is mapped by CommentTextFilter and passed to SendButtonEnabler.
   */
  private void setupCommentInput() {
    boolean enable = commentEditText.getText().toString().length() > 0;
    sendCommentButton.setActivated(enable);
    sendCommentButton.setEnabled(enable);
    rx.Observable<com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent> textChanges = com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(commentEditText);
    textChanges.map(new CommentTextFilter(this)).subscribe(new SendButtonEnabler(this));
    commentEditText.setOnEditorActionListener(new CommentEditorActionListener(this));
  }


  /** Click Listeners */

  @OnClick(R.id.postButton)
  public void postComment() {
    // When signed in, the text is trimmed and sent only if it is non-empty and a video id is
    // known, so "  hi " posts "hi" and spaces alone post nothing. The send button is disabled
    // before the request. When signed out, login opens with commenting as the inducing action.
    if (SessionUtils.isLoggedIn()) {
      String comment = (commentEditText.getText() == null) ? "" : commentEditText.getText().toString().trim();
      if (comment.length() > 0 && video != null && video.video_id != null) {
        Bundle analyticsExtras = new Bundle();
        analyticsExtras.putString("video_global_id", video.video_id);
        analyticsExtras.putSerializable("view_source", ViewSource.VIDEO_DETAIL_VIEW);
        sendCommentButton.setEnabled(false);
        sendCommentButton.setActivated(false);
        CommentPostCallback callback = new CommentPostCallback(this, analyticsExtras);
        EventTracker.trackCallback(callback, Name.COMMENT_VIDEO);
        AppServerClient.getAppServer().addComment(video.video_id, comment, callback);
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putSerializable("view_source", ViewSource.VIDEO_DETAIL_VIEW);
      bundle.putSerializable("video_global_id", video.video_id);
      bundle.putSerializable("inducing_action", InducingAction.COMMENT_VIDEO);
      ActivityNavigator.openLoginActivity(this, EngagementType.COMMENT, bundle);
    }
  }


  /**
   * The like state and count change before the server answers. Tapping an unliked video with 10
   * likes fills the heart, shows 11 and calls likeVideo; a second tap shows 10 and calls
   * unlikeVideo. Both requests are tracked under LIKE_VIDEO. Once the viewer both likes the video
   * and follows its owner, the more-info area is hidden.
   */
  @OnClick(R.id.heartButton)
  public void heartButtonClick() {
    if (SessionUtils.isLoggedIn()) {
      video.is_user_liking = !video.is_user_liking;
      heartButton.setFilled(video.is_user_liking);
      Bundle analyticsExtras = new Bundle();
      analyticsExtras.putString("video_global_id", video.video_id);
      analyticsExtras.putSerializable("view_source", ViewSource.VIDEO_DETAIL_VIEW);
      if (video.is_user_liking) {
        LikeVideoCallback callback = new LikeVideoCallback(analyticsExtras);
        EventTracker.trackCallback(callback, Name.LIKE_VIDEO);
        AppServerClient.getAppServer().likeVideo(video.video_id, callback);
        likeCountTextView.setText(TextFormatter.formatWithCommas(++video.likes));
      } else {
        UnlikeVideoCallback callback = new UnlikeVideoCallback(analyticsExtras);
        EventTracker.trackCallback(callback, Name.LIKE_VIDEO);
        AppServerClient.getAppServer().unlikeVideo(video.video_id, callback);
        likeCountTextView.setText(TextFormatter.formatWithCommas(--video.likes));
      }
      if (video.user != null) {
        if (video.user.is_user_following && video.is_user_liking) {
          moreInfoContainer.hide();
        }
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putSerializable("view_source", ViewSource.VIDEO_DETAIL_VIEW);
      bundle.putSerializable("video_global_id", video.video_id);
      bundle.putSerializable("inducing_action", InducingAction.LIKE_VIDEO);
      ActivityNavigator.openLoginActivity(this, EngagementType.HEART, bundle);
    }
  }


  /**
   * Needs a non-null video.user when signed in. The follower count is raised or lowered by one
   * before the server call. The increment or decrement runs before the plural lookup, so going
   * from 1 to 2 followers picks the form for 2 and also prints 2.
   */
  @OnClick(R.id.followButton)
  public void followButtonClick() {
    if (SessionUtils.isLoggedIn()) {
      User u = video.user;
      Bundle analyticsExtras = new Bundle();
      analyticsExtras.putString("followed_user_id", u.id);
      analyticsExtras.putString("video_global_id", video.video_id);
      analyticsExtras.putSerializable("view_source", ViewSource.VIDEO_DETAIL_VIEW);
      if (u.is_user_following) {
        u.is_user_following = false;
        followButton.animateActivated(false);
        // It just visually worked, so now attempt server call
        UnfollowUserCallback callback = new UnfollowUserCallback(analyticsExtras);
        EventTracker.trackCallback(callback, Name.FOLLOW_USER);
        AppServerClient.getAppServer().unfollow(u.id, callback);
        followerCountTextView.setText(String.format(Locale.ENGLISH, getResources().getQuantityString(R.plurals.followersWithCount, --u.followers_count), TextFormatter.formatWithCommas(u.followers_count)));
      } else {
        u.is_user_following = true;
        followButton.animateActivated(true);
        // It just visually worked, so now attempt server call
        FollowResponseCallback callback = new FollowResponseCallback(this, analyticsExtras);
        EventTracker.trackCallback(callback, Name.FOLLOW_USER);
        AppServerClient.getAppServer().follow(u.id, new FollowType(FollowType.Type.MANUAL), callback);
        followerCountTextView.setText(String.format(Locale.ENGLISH, getResources().getQuantityString(R.plurals.followersWithCount, ++u.followers_count), TextFormatter.formatWithCommas(u.followers_count)));
      }
      if (u.is_user_following && video.is_user_liking) {
        moreInfoContainer.hide();
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putSerializable("view_source", ViewSource.VIDEO_DETAIL_VIEW);
      bundle.putSerializable("video_global_id", video.video_id);
      bundle.putSerializable("inducing_action", InducingAction.FOLLOW_USER);
      bundle.putSerializable("inducing_user_id", video.user_id);
      ActivityNavigator.openLoginActivity(this, EngagementType.FOLLOW_USER, bundle);
    }
  }

  /**
   * Media control callbacks
   */


  @Override public void onFullScreenButtonClicked() {
    // Toggles between full screen and portrait. The state is applied at once, the requested
    // orientation is locked to sensor landscape or sensor portrait, and orientation detection is
    // then turned on if auto-rotate allows it.
    if (!fullScreen) {
      applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      applyOrientation(Configuration.ORIENTATION_PORTRAIT);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    enableOrientationDetection();
  }

  /**
   * Does nothing for a video without a game. Pending fragment transactions run first so isAdded
   * also reflects a show that is still queued, which stops a second show. The arguments carry the
   * game as JSON plus the analytics extras.
   */
  @Override public void onGameButtonClicked() {
    if (video.game != null) {
      if (gameActionsDialog == null) {
        gameActionsDialog = new GameActionsDialogFragment();
      }

      getSupportFragmentManager().executePendingTransactions();
      // then show it
      if (!gameActionsDialog.isAdded()) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("game", new Gson().toJson(video.game));
        Bundle extras = new Bundle();
        extras.putSerializable("view_source", ViewSource.VIDEO_DETAIL_VIEW);
        extras.putString("video_global_id", video.video_id);
        fragmentArgs.putBundle("extras", extras);
        gameActionsDialog.setArguments(fragmentArgs);
        gameActionsDialog.show(getSupportFragmentManager(), null);
      }
    }
  }

  @Override
  public void onDismissRequested() {
    if (fullScreen) {
      ViewUtils.setSystemUiVisible(this, false);
    }
  }
}
