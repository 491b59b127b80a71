package com.norratia.app.fragment;

import android.os.Bundle;

import com.norratia.app.utils.BooleanListener;
import com.norratia.app.utils.SessionUtils;

/**
 * Any session change triggers a full refresh.
 */
public abstract class BaseFeedFragment extends PaginatedFeedFragment implements BooleanListener {
  @Override
  public void onChanged(boolean newValue) {
    onRefresh();
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    SessionUtils.addListener(this);
  }

  @Override
  public void v() {
    // Removed before super.v(), mirroring registration after super.a().
    SessionUtils.removeListener(this);
    super.v();
  }
}
