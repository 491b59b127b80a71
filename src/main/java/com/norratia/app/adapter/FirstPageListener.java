/*
 * Called once a paginated feed's first page has either loaded or failed to load.
 */
package com.norratia.app.adapter;

public interface FirstPageListener {
    public void onFirstPageLoaded();
}
