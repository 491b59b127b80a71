/*
 * Looks up the three views of a BroadcastingChatViewHolder in the given source and assigns them to
 * the holder's fields, then clears those fields again in unbind. Each lookup uses
 * findRequiredView, so a layout without one of these ids makes bind fail with an error that quotes
 * the field description string.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class BroadcastingChatViewHolder$$ViewBinder<T extends BroadcastingChatViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stream_event_recycler_view, "field 'mStreamEventRecyclerView'");
    target.mStreamEventRecyclerView = finder.castView(view, R.id.stream_event_recycler_view, "field 'mStreamEventRecyclerView'");
    view = finder.findRequiredView(source, R.id.more_chat_messages, "field 'mMoreCommentsButton'");
    target.mMoreCommentsButton = finder.castView(view, R.id.more_chat_messages, "field 'mMoreCommentsButton'");
    view = finder.findRequiredView(source, R.id.empty_chat_textview, "field 'mEmptyChatTextView'");
    target.mEmptyChatTextView = finder.castView(view, R.id.empty_chat_textview, "field 'mEmptyChatTextView'");
  }

  /**
   * Only the field references are cleared, so the holder's view fields stay null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mStreamEventRecyclerView = null;
    target.mMoreCommentsButton = null;
    target.mEmptyChatTextView = null;
  }
}
