/*
 * Wires a stream card's views into a StreamItemViewHolder and releases them again. bind looks up
 * each view id in source through the Finder, casts the view to the target field's type and assigns
 * it. unbind nulls the same fifteen fields so the holder stops referring to the view tree. The two
 * methods work from the same field list, so adding or removing a field means changing both
 * together.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class StreamItemViewHolder$$ViewBinder<T extends StreamItemViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is fetched and cast before the next fetch
    // overwrites it.
    View view;
    // findRequiredView fails at bind time if the id is not in the layout. The quoted text is what
    // that error names, so it should match the target field.
    view = finder.findRequiredView(source, R.id.mediaAuthorInfoContainer, "field 'authorInfoContainer'");
    // castView converts the view to the field's declared type. A layout view of some other type
    // fails here, not later when the field is used.
    target.authorInfoContainer = finder.castView(view, R.id.mediaAuthorInfoContainer, "field 'authorInfoContainer'");
    view = finder.findRequiredView(source, R.id.mediaTitleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.mediaTitleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.mediaAuthorTextView, "field 'authorTextView'");
    target.authorTextView = finder.castView(view, R.id.mediaAuthorTextView, "field 'authorTextView'");
    view = finder.findRequiredView(source, R.id.media_profile_circle_view, "field 'profileCircleView'");
    target.profileCircleView = finder.castView(view, R.id.media_profile_circle_view, "field 'profileCircleView'");
    view = finder.findRequiredView(source, R.id.mediaCardContentLayout, "field 'cardContentLayout'");
    target.cardContentLayout = finder.castView(view, R.id.mediaCardContentLayout, "field 'cardContentLayout'");
    view = finder.findRequiredView(source, R.id.mediaThumbnailImageView, "field 'streamItemThumbnail'");
    target.streamItemThumbnail = finder.castView(view, R.id.mediaThumbnailImageView, "field 'streamItemThumbnail'");
    view = finder.findRequiredView(source, R.id.mediaGameIcon, "field 'mediaGameIcon'");
    target.mediaGameIcon = finder.castView(view, R.id.mediaGameIcon, "field 'mediaGameIcon'");
    view = finder.findRequiredView(source, R.id.mediaViewCountTextView, "field 'viewCountTextView'");
    target.viewCountTextView = finder.castView(view, R.id.mediaViewCountTextView, "field 'viewCountTextView'");
    // The heart-count id fills the field named likeCountTextView. Because the id and field names
    // differ, the quoted text follows the field name.
    view = finder.findRequiredView(source, R.id.mediaHeartCountTextView, "field 'likeCountTextView'");
    target.likeCountTextView = finder.castView(view, R.id.mediaHeartCountTextView, "field 'likeCountTextView'");
    view = finder.findRequiredView(source, R.id.mediaCommentCountTextView, "field 'commentCountTextView'");
    target.commentCountTextView = finder.castView(view, R.id.mediaCommentCountTextView, "field 'commentCountTextView'");
    // The follow toggle is cast to CircularRevealToggleView, which StreamItemViewHolder relies on
    // for animateActivated.
    view = finder.findRequiredView(source, R.id.mediaFollowAuthorToggleView, "field 'followAuthorToggleView'");
    target.followAuthorToggleView = finder.castView(view, R.id.mediaFollowAuthorToggleView, "field 'followAuthorToggleView'");
    view = finder.findRequiredView(source, R.id.mediaTimestampTextView, "field 'timestampTextView'");
    target.timestampTextView = finder.castView(view, R.id.mediaTimestampTextView, "field 'timestampTextView'");
    view = finder.findRequiredView(source, R.id.mediaLiveIndicatorTextView, "field 'liveIndicatorTextView'");
    target.liveIndicatorTextView = finder.castView(view, R.id.mediaLiveIndicatorTextView, "field 'liveIndicatorTextView'");
    view = finder.findRequiredView(source, R.id.mediaReplayIndicatorTextView, "field 'replayIndicatorTextView'");
    target.replayIndicatorTextView = finder.castView(view, R.id.mediaReplayIndicatorTextView, "field 'replayIndicatorTextView'");
    view = finder.findRequiredView(source, R.id.mediaTimeTextView, "field 'streamTimeTextView'");
    target.streamTimeTextView = finder.castView(view, R.id.mediaTimeTextView, "field 'streamTimeTextView'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind. Until bind runs again, any holder code that dereferences
    // these views would hit null.
    target.authorInfoContainer = null;
    target.titleTextView = null;
    target.authorTextView = null;
    target.profileCircleView = null;
    target.cardContentLayout = null;
    target.streamItemThumbnail = null;
    target.mediaGameIcon = null;
    target.viewCountTextView = null;
    target.likeCountTextView = null;
    target.commentCountTextView = null;
    target.followAuthorToggleView = null;
    target.timestampTextView = null;
    target.liveIndicatorTextView = null;
    target.replayIndicatorTextView = null;
    target.streamTimeTextView = null;
  }
}
