/*
 * Fills the view fields of a VideoItemViewHolder from its layout and clears them again, in the
 * shape ButterKnife's ViewBinder interface expects. bind looks up each of the fifteen views by
 * resource id and casts it to its field's type; unbind sets the same fifteen fields to null. The
 * fields are package-private in VideoItemViewHolder, which lets this class in the same package
 * assign them directly.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

/**
 * T may be any subclass of VideoItemViewHolder, so subclasses reuse these bindings.
 */
public class VideoItemViewHolder$$ViewBinder<T extends VideoItemViewHolder> implements ViewBinder<T> {
  /**
   * source is where the ids are looked up; VideoItemViewHolder passes its item layout view through
   * ButterKnife.bind.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    // One local is reused for each lookup before the cast result is stored.
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.mediaAuthorInfoContainer, "field 'authorInfoContainer'");
    target.authorInfoContainer = finder.castView(view, R.id.mediaAuthorInfoContainer, "field 'authorInfoContainer'");
    view = finder.findRequiredView(source, R.id.mediaTitleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.mediaTitleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.mediaAuthorTextView, "field 'authorTextView'");
    target.authorTextView = finder.castView(view, R.id.mediaAuthorTextView, "field 'authorTextView'");
    view = finder.findRequiredView(source, R.id.media_profile_circle_view, "field 'profileCircleView'");
    target.profileCircleView = finder.castView(view, R.id.media_profile_circle_view, "field 'profileCircleView'");
    view = finder.findRequiredView(source, R.id.mediaCardContentLayout, "field 'cardContentLayout'");
    target.cardContentLayout = finder.castView(view, R.id.mediaCardContentLayout, "field 'cardContentLayout'");
    view = finder.findRequiredView(source, R.id.mediaThumbnailImageView, "field 'thumbnailImageView'");
    target.thumbnailImageView = finder.castView(view, R.id.mediaThumbnailImageView, "field 'thumbnailImageView'");
    view = finder.findRequiredView(source, R.id.mediaGameIcon, "field 'mediaGameIcon'");
    target.mediaGameIcon = finder.castView(view, R.id.mediaGameIcon, "field 'mediaGameIcon'");
    view = finder.findRequiredView(source, R.id.mediaViewCountTextView, "field 'viewCountTextView'");
    target.viewCountTextView = finder.castView(view, R.id.mediaViewCountTextView, "field 'viewCountTextView'");
    // Resource ids and field names differ in places: the heart count view fills likeCountTextView,
    // and below the time view fills durationTextView and the image button fills moreActions.
    view = finder.findRequiredView(source, R.id.mediaHeartCountTextView, "field 'likeCountTextView'");
    target.likeCountTextView = finder.castView(view, R.id.mediaHeartCountTextView, "field 'likeCountTextView'");
    view = finder.findRequiredView(source, R.id.mediaCommentCountTextView, "field 'commentCountTextView'");
    target.commentCountTextView = finder.castView(view, R.id.mediaCommentCountTextView, "field 'commentCountTextView'");
    view = finder.findRequiredView(source, R.id.mediaFollowAuthorToggleView, "field 'followAuthorToggleView'");
    target.followAuthorToggleView = finder.castView(view, R.id.mediaFollowAuthorToggleView, "field 'followAuthorToggleView'");
    view = finder.findRequiredView(source, R.id.mediaTimestampTextView, "field 'timestampTextView'");
    target.timestampTextView = finder.castView(view, R.id.mediaTimestampTextView, "field 'timestampTextView'");
    view = finder.findRequiredView(source, R.id.mediaLiveIndicatorTextView, "field 'liveIndicatorTextView'");
    target.liveIndicatorTextView = finder.castView(view, R.id.mediaLiveIndicatorTextView, "field 'liveIndicatorTextView'");
    view = finder.findRequiredView(source, R.id.mediaTimeTextView, "field 'durationTextView'");
    target.durationTextView = finder.castView(view, R.id.mediaTimeTextView, "field 'durationTextView'");
    view = finder.findRequiredView(source, R.id.moreMediaActionsImageButton, "field 'moreActions'");
    target.moreActions = finder.castView(view, R.id.moreMediaActionsImageButton, "field 'moreActions'");
  }

  /**
   * Drops the holder's references to the views; using them again requires another call to bind.
   */
  @Override public void unbind(T target) {
    target.authorInfoContainer = null;
    target.titleTextView = null;
    target.authorTextView = null;
    target.profileCircleView = null;
    target.cardContentLayout = null;
    target.thumbnailImageView = null;
    target.mediaGameIcon = null;
    target.viewCountTextView = null;
    target.likeCountTextView = null;
    target.commentCountTextView = null;
    target.followAuthorToggleView = null;
    target.timestampTextView = null;
    target.liveIndicatorTextView = null;
    target.durationTextView = null;
    target.moreActions = null;
  }
}
