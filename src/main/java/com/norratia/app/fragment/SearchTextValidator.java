/*
 * Maps each search-field text change to whether the field now holds any text.
 */
package com.norratia.app.fragment;

class SearchTextValidator
    implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Boolean> {
  final SearchTabFragment fragment;

  @Override
  public Boolean call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent s) {
    // Reads the field itself rather than the event, so the result always reflects its current
    // contents.
    return Boolean.valueOf(fragment.actionBarSearchEditText.getText().length() != 0);
  }

  SearchTextValidator(SearchTabFragment fragment) {
    this.fragment = fragment;
  }
}
