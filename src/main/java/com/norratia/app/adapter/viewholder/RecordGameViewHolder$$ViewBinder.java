/*
 * Binds a RecordGameViewHolder's four views. For each id, bind finds the view in source, failing
 * with the quoted field name if it is absent, and casts it to the field's declared type: an image
 * view, two text views and an image button. unbind sets the same four fields back to null,
 * releasing the holder's hold on the layout.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class RecordGameViewHolder$$ViewBinder<T extends RecordGameViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gameThumbnailImageView, "field 'gameThumbnailImageView'");
    target.gameThumbnailImageView = finder.castView(view, R.id.gameThumbnailImageView, "field 'gameThumbnailImageView'");
    view = finder.findRequiredView(source, R.id.gameNameTextView, "field 'gameNameTextView'");
    target.gameNameTextView = finder.castView(view, R.id.gameNameTextView, "field 'gameNameTextView'");
    view = finder.findRequiredView(source, R.id.gameVideoCountTextView, "field 'gameVideoCountTextView'");
    target.gameVideoCountTextView = finder.castView(view, R.id.gameVideoCountTextView, "field 'gameVideoCountTextView'");
    view = finder.findRequiredView(source, R.id.gameActionImageButton, "field 'gameActionImageButton'");
    target.gameActionImageButton = finder.castView(view, R.id.gameActionImageButton, "field 'gameActionImageButton'");
  }

  /**
   * Keep this list in step with the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.gameThumbnailImageView = null;
    target.gameNameTextView = null;
    target.gameVideoCountTextView = null;
    target.gameActionImageButton = null;
  }
}
