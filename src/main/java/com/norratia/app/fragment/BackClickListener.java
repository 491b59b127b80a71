package com.norratia.app.fragment;

import android.view.View;

/**
 * Treats a click as a back press on whatever fragment.getActivity() returns.
 */
class BackClickListener implements View.OnClickListener {
  final PaginatedFeedFragment fragment;

  @Override
  public void onClick(View view) {
    fragment.getActivity().onBackPressed();
  }

  BackClickListener(PaginatedFeedFragment fragment) {
    this.fragment = fragment;
  }
}
