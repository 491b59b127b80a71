/*
 * Receives page results with first/last flags, or failures flagged by first-page status.
 */
package com.norratia.app.browse;

import java.util.List;

public interface PageListener {
    public void onPageLoaded(List pageResults, boolean isFirstPage, boolean isLastPage);
    public void onLoadFailed(boolean isFirstPage);
}
