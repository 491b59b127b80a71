/*
 * Looks up the stop button of a BroadcastingStopStreamingViewHolder and stores it on the holder.
 * Its clicks go through a debouncing listener that drops rapid repeats before calling
 * stopBroadcastButtonClick, and unbind clears the stored button.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.norratia.app.R;

public class BroadcastingStopStreamingViewHolder$$ViewBinder<T extends BroadcastingStopStreamingViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing button id makes bind fail with an error quoting this description.
    view = finder.findRequiredView(source, R.id.broadcast_stop_button, "field 'mStopBroadcastButton' and method 'stopBroadcastButtonClick'");
    target.mStopBroadcastButton = finder.castView(view, R.id.broadcast_stop_button, "field 'mStopBroadcastButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.stopBroadcastButtonClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mStopBroadcastButton = null;
  }
}
