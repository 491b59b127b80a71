/*
 * Back button of the search bar: hides the keyboard for the search field, then sends a back press
 * to the hosting activity.
 */
package com.norratia.app.fragment;

import android.view.View;

import com.norratia.app.utils.KeyboardUtils;

class SearchBackClickListener implements View.OnClickListener {
  final SearchTabFragment fragment;

  @Override
  public void onClick(View view) {
    // The keyboard is hidden before the back press, while the activity and the edit text are still
    // attached.
    KeyboardUtils.hideKeyboard(fragment.actionBarSearchEditText, fragment.getActivity());
    fragment.getActivity().onBackPressed();
  }

  SearchBackClickListener(SearchTabFragment fragment) {
    this.fragment = fragment;
  }
}
