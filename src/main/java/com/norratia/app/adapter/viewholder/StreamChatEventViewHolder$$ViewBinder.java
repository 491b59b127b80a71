/*
 * Attaches the chatMessageTextView field of StreamChatEventViewHolder to the required view with
 * that id, cast to the field's type, and clears that field to null on unbind.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

public class StreamChatEventViewHolder$$ViewBinder<T extends StreamChatEventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatMessageTextView, "field 'chatMessageTextView'");
    target.chatMessageTextView = finder.castView(view, R.id.chatMessageTextView, "field 'chatMessageTextView'");
  }

  @Override public void unbind(T target) {
    target.chatMessageTextView = null;
  }
}
