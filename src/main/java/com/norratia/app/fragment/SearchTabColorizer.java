/*
 * Gives the search tabs' sliding indicator one colour from resources at every position.
 */
package com.norratia.app.fragment;

import com.norratia.app.R;
import com.norratia.app.view.SlidingTabLayout;

class SearchTabColorizer implements SlidingTabLayout.TabColorizer {
  final SearchTabFragment fragment;

  @Override
  public int getIndicatorColor(int position) {
    // The position is ignored, so all tabs share the same indicator colour.
    return fragment.getResources().getColor(R.color.norratiaGreen);
  }

  SearchTabColorizer(SearchTabFragment fragment) {
    this.fragment = fragment;
  }
}
