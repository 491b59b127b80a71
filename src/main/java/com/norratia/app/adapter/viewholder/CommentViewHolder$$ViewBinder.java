/*
 * Looks up the comment text, username and time-ago views of a CommentViewHolder, stores them in
 * its public fields and clears them again in unbind. Each view is required, so a layout lacking
 * one of these ids makes bind fail with an error naming the field.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class CommentViewHolder$$ViewBinder<T extends CommentViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentTextView, "field 'commentTextView'");
    target.commentTextView = finder.castView(view, R.id.commentTextView, "field 'commentTextView'");
    view = finder.findRequiredView(source, R.id.usernameTextView, "field 'usernameTextView'");
    target.usernameTextView = finder.castView(view, R.id.usernameTextView, "field 'usernameTextView'");
    view = finder.findRequiredView(source, R.id.agoTextView, "field 'agoTextView'");
    target.agoTextView = finder.castView(view, R.id.agoTextView, "field 'agoTextView'");
  }

  @Override public void unbind(T target) {
    target.commentTextView = null;
    target.usernameTextView = null;
    target.agoTextView = null;
  }
}
