/*
 * Keeps a paginated feed in step with the session: the fragment registers itself with SessionUtils
 * in onCreate and unregisters in onDestroy, and every boolean change it hears about in between
 * reloads the feed.
 */
package com.norratia.app.fragment;

import android.os.Bundle;

import com.norratia.app.utils.BooleanListener;
import com.norratia.app.utils.SessionUtils;

public abstract class BaseFeedFragment extends PaginatedFeedFragment implements BooleanListener {
  @Override
  public void onChanged(boolean newValue) {
    // The new value is ignored, so a change to true and a change to false both trigger the same
    // refresh.
    onRefresh();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SessionUtils.addListener(this);
  }

  @Override
  public void onDestroy() {
    // Removed before super.onDestroy(), mirroring registration after super.onCreate().
    SessionUtils.removeListener(this);
    super.onDestroy();
  }
}
