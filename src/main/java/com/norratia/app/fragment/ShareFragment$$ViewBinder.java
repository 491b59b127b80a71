/*
 * Connects ShareFragment to its layout. It looks up each required view, stores the fields,
 * attaches touch and click listeners that receive this binder and the target, and builds the
 * share-source list; unbind clears the fields.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class ShareFragment$$ViewBinder<T extends ShareFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // goes into that error message; castView also fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.share_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.share_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.share_title_edit_text, "field 'titleEditText' and method 'scrollToBottom'");
    target.titleEditText = finder.castView(view, R.id.share_title_edit_text, "field 'titleEditText'");
    view.setOnTouchListener(
      new ShareScrollTouchListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.share_video_thumbnail, "field 'videoThumbnail' and method 'showVideoPreviewActivity'");
    target.videoThumbnail = finder.castView(view, R.id.share_video_thumbnail, "field 'videoThumbnail'");
    view.setOnClickListener(
      new ShareVideoPreviewClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'click'");
    target.shareButton = view;
    view.setOnClickListener(
      new ShareClickListener(this, target)
    );
    // The delete button has no field; it gets the same listener class as the share button.
    view = finder.findRequiredView(source, R.id.share_delete_button, "method 'click'");
    view.setOnClickListener(
      new ShareClickListener(this, target)
    );
    // The two share-source buttons get different listener classes, each also handed the finder.
    view = finder.findRequiredView(source, R.id.share_twitter_button, "method 'onClick'");
    view.setOnClickListener(
      new ShareFrameClickListener(this, target, finder)
    );
    view = finder.findRequiredView(source, R.id.share_norratia_button, "method 'onClick'");
    view.setOnClickListener(
      new ShareFrameTapListener(this, target, finder)
    );
    // ShareFragment relies on this order: index 0 is the Twitter button and index 1 the Norratia
    // button.
    target.shareSourceButtonViews = Finder.listOf(
        finder.<View>findRequiredView(source, R.id.share_twitter_button, "field 'shareSourceButtonViews'"),
        finder.<View>findRequiredView(source, R.id.share_norratia_button, "field 'shareSourceButtonViews'")
    );
  }

  /**
   * Listeners stay attached to the views; only the fragment's references are dropped.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.titleEditText = null;
    target.videoThumbnail = null;
    target.shareButton = null;
    target.shareSourceButtonViews = null;
  }
}
