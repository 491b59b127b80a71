package com.norratia.app.fragment;

class SearchTextValidator
    implements c.c.c_2<c.a.c.f, Boolean> {
  final SearchTabFragment fragment;

  @Override
  public Boolean a(c.a.c.f s) {
    // True when the search field holds any text; the emitted value is ignored.
    return Boolean.valueOf(fragment.actionBarSearchEditText.getText().length() != 0);
  }

  SearchTextValidator(SearchTabFragment fragment) {
    this.fragment = fragment;
  }
}
