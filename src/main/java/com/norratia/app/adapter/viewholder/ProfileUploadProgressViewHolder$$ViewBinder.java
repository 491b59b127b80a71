/*
 * Binds the holder's three upload-row views and clears them again: bind looks each up by id and
 * casts it to its field's type, and unbind nulls all three, so the views must be bound again
 * before use.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class ProfileUploadProgressViewHolder$$ViewBinder<T extends ProfileUploadProgressViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, naming the quoted field in its message; castView
    // fails if the view's type doesn't match.
    view = finder.findRequiredView(source, R.id.uploadProgressBar, "field 'uploadProgressBar'");
    target.uploadProgressBar = finder.castView(view, R.id.uploadProgressBar, "field 'uploadProgressBar'");
    view = finder.findRequiredView(source, R.id.uploadRetryButton, "field 'uploadRetryButton'");
    target.uploadRetryButton = finder.castView(view, R.id.uploadRetryButton, "field 'uploadRetryButton'");
    view = finder.findRequiredView(source, R.id.uploadMenuButton, "field 'uploadMenuButton'");
    target.uploadMenuButton = finder.castView(view, R.id.uploadMenuButton, "field 'uploadMenuButton'");
  }

  @Override public void unbind(T target) {
    target.uploadProgressBar = null;
    target.uploadRetryButton = null;
    target.uploadMenuButton = null;
  }
}
