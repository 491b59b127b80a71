/*
 * Looks up the two views a FeedErrorViewHolder needs by resource id, casts them to the fields'
 * types and assigns them, and unbind clears both fields so the holder drops its view references.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class FeedErrorViewHolder$$ViewBinder<T extends FeedErrorViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // A missing view or one of the wrong type fails here, naming the quoted field in the error.
    view = finder.findRequiredView(source, R.id.feedErrorIcon, "field 'errorIcon'");
    target.errorIcon = finder.castView(view, R.id.feedErrorIcon, "field 'errorIcon'");
    view = finder.findRequiredView(source, R.id.feedErrorText, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.feedErrorText, "field 'errorText'");
  }

  @Override public void unbind(T target) {
    target.errorIcon = null;
    target.errorText = null;
  }
}
