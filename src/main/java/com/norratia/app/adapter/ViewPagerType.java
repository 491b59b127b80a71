package com.norratia.app.adapter;

/*
Describes the type of ViewPager
 */
public enum ViewPagerType {
    /**
     * Only this type gets tab icons and the fixed tab fragments.
     */
    TAB_TYPE,
    SEARCH_TYPE,
}
