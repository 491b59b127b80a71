/*
 * Forwards the search field's editor actions to the fragment's searchEditorAction.
 */
package com.norratia.app.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchTabFragment fragment;
  final SearchTabFragment$$ViewBinder binder;

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // The fragment's return value decides whether the event counts as handled.
    return fragment.searchEditorAction(actionId);
  }

  SearchEditorActionListener(SearchTabFragment$$ViewBinder binder, SearchTabFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
}
