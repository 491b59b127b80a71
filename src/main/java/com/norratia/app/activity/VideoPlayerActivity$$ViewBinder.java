/*
 * Binds the video player screen's layout views onto the matching fields of a VideoPlayerActivity,
 * after the parent binder has bound the fields it owns, and clears them again on unbind. bind
 * looks up each required view in the source by resource id and casts it to the field's type. For
 * the heart, follow and post buttons it also attaches a click listener that is given this binder
 * and the target. unbind calls the parent first and then nulls every field bind set, so the two
 * methods must be kept in step when a field is added or removed.
 */
package com.norratia.app.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.norratia.app.R;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> extends PlayerActivity$$ViewBinder<T> {
  /**
   * The parent bind runs first so inherited fields are in place before this subclass's. Each
   * findRequiredView call fails with its description string if the id is missing from the layout,
   * and castView reports the same description if the view has the wrong type.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One scratch variable is reused for every lookup, so it must be reassigned before each
    // castView or setOnClickListener; otherwise a listener would land on the previous view.
    View view;
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.commentRecyclerView, "field 'commentRecyclerView'");
    target.commentRecyclerView = finder.castView(view, R.id.commentRecyclerView, "field 'commentRecyclerView'");
    view = finder.findRequiredView(source, R.id.moreInfoContainer, "field 'moreInfoContainer'");
    target.moreInfoContainer = finder.castView(view, R.id.moreInfoContainer, "field 'moreInfoContainer'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.viewCountTextView, "field 'viewCountTextView'");
    target.viewCountTextView = finder.castView(view, R.id.viewCountTextView, "field 'viewCountTextView'");
    view = finder.findRequiredView(source, R.id.likeCountTextView, "field 'likeCountTextView'");
    target.likeCountTextView = finder.castView(view, R.id.likeCountTextView, "field 'likeCountTextView'");
    view = finder.findRequiredView(source, R.id.commentCountTextView, "field 'commentCountTextView'");
    target.commentCountTextView = finder.castView(view, R.id.commentCountTextView, "field 'commentCountTextView'");
    // The description names both the field and the click method because this view serves both. The
    // listener is set on the looked-up view, which is the same object stored in
    // target.heartButton.
    view = finder.findRequiredView(source, R.id.heartButton, "field 'heartButton' and method 'heartButtonClick'");
    target.heartButton = finder.castView(view, R.id.heartButton, "field 'heartButton'");
    view.setOnClickListener(new VideoHeartClickListener(this, target));
    view = finder.findRequiredView(source, R.id.video_user_profile_circle, "field 'userProfileCircle'");
    target.userProfileCircle = finder.castView(view, R.id.video_user_profile_circle, "field 'userProfileCircle'");
    view = finder.findRequiredView(source, R.id.ownerTextView, "field 'ownerTextView'");
    target.ownerTextView = finder.castView(view, R.id.ownerTextView, "field 'ownerTextView'");
    view = finder.findRequiredView(source, R.id.followerCountTextView, "field 'followerCountTextView'");
    target.followerCountTextView = finder.castView(view, R.id.followerCountTextView, "field 'followerCountTextView'");
    view = finder.findRequiredView(source, R.id.followButton, "field 'followButton' and method 'followButtonClick'");
    target.followButton = finder.castView(view, R.id.followButton, "field 'followButton'");
    view.setOnClickListener(new VideoFollowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.commentEditText, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.commentEditText, "field 'commentEditText'");
    view = finder.findRequiredView(source, R.id.postButton, "field 'sendCommentButton' and method 'postComment'");
    target.sendCommentButton = finder.castView(view, R.id.postButton, "field 'sendCommentButton'");
    view.setOnClickListener(new VideoPostClickListener(this, target));
    view = finder.findRequiredView(source, R.id.message_error_container, "field 'messageErrorContainer'");
    target.messageErrorContainer = finder.castView(view, R.id.message_error_container, "field 'messageErrorContainer'");
    view = finder.findRequiredView(source, R.id.message_error_text, "field 'messageErrorText'");
    target.messageErrorText = finder.castView(view, R.id.message_error_text, "field 'messageErrorText'");
    view = finder.findRequiredView(source, R.id.message_error_dismiss, "field 'messageErrorDismiss'");
    target.messageErrorDismiss = finder.castView(view, R.id.message_error_dismiss, "field 'messageErrorDismiss'");
    view = finder.findRequiredView(source, R.id.click_blocker, "field 'clickBlocker'");
    target.clickBlocker = finder.castView(view, R.id.click_blocker, "field 'clickBlocker'");
  }

  /**
   * Clears each field assigned in bind so the activity no longer holds the views. The parent's
   * unbind runs first, in the same order as bind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.playerContainer = null;
    target.commentRecyclerView = null;
    target.moreInfoContainer = null;
    target.titleTextView = null;
    target.viewCountTextView = null;
    target.likeCountTextView = null;
    target.commentCountTextView = null;
    target.heartButton = null;
    target.userProfileCircle = null;
    target.ownerTextView = null;
    target.followerCountTextView = null;
    target.followButton = null;
    target.commentEditText = null;
    target.sendCommentButton = null;
    target.messageErrorContainer = null;
    target.messageErrorText = null;
    target.messageErrorDismiss = null;
    target.clickBlocker = null;
  }
}
