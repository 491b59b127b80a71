/*
 * Runnable that opens the soft keyboard on the search field. Being a Runnable, it can be posted to
 * run later.
 */
package com.norratia.app.fragment;

import com.norratia.app.utils.KeyboardUtils;

class SearchKeyboardRunnable implements Runnable {
  final SearchTabFragment fragment;

  @Override
  public void run() {
    KeyboardUtils.showKeyboard(fragment.actionBarSearchEditText, fragment.getActivity());
  }

  SearchKeyboardRunnable(SearchTabFragment fragment) {
    this.fragment = fragment;
  }
}
