/*
 * Debounced click handler for the search bar's clear button that calls the fragment's
 * clearSearchTerms.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClearClickListener extends DebouncingOnClickListener {
  final SearchTabFragment fragment;
  final SearchTabFragment$$ViewBinder binder;

  @Override
  public void doClick(View view) {
    fragment.clearSearchTerms();
  }

  SearchClearClickListener(SearchTabFragment$$ViewBinder binder, SearchTabFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
}
