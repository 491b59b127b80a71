/*
 * Finds the single empty-state text view for a NoVideoViewHolder by id, failing in bind if it is
 * missing or not a TextView, and clears the reference in unbind.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class NoVideoViewHolder$$ViewBinder<T extends NoVideoViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noVideoTextView, "field 'noVideoTextView'");
    target.noVideoTextView = finder.castView(view, R.id.noVideoTextView, "field 'noVideoTextView'");
  }

  @Override public void unbind(T target) {
    target.noVideoTextView = null;
  }
}
