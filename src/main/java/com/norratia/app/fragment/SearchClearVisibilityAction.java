/*
 * Rx action that shows and enables the search clear button when the query is non-empty, and hides
 * and disables it otherwise.
 */
package com.norratia.app.fragment;

class SearchClearVisibilityAction
    implements rx.functions.Action1 {
  final SearchTabFragment fragment;

  public void updateClearButton(Boolean result) {
    if (result.booleanValue()) {
      // Visibility 0 is used for true and 4 for false.
      fragment.actionbarClearView.setVisibility(0);
    } else {
      fragment.actionbarClearView.setVisibility(4);
    }
    // The enabled state tracks the same flag, so the button cannot be clicked while it is not
    // shown.
    fragment.actionbarClearView.setEnabled(result.booleanValue());
  }

  @Override
  public void call(Object value) {
    updateClearButton((Boolean)value);
  }

  SearchClearVisibilityAction(SearchTabFragment fragment) {
    this.fragment = fragment;
  }
}
