/*
 * Gives the search presenter's listener an empty page marked first and last, then clears the
 * presenter's fetching flag.
 */
package com.norratia.app.browse;

import java.util.ArrayList;

class ResetListRunnable implements Runnable {
    final SearchPresenter owner;

    ResetListRunnable(SearchPresenter searchPresenter) {
        this.owner = searchPresenter;
    }

    @Override
    public void run() {
        this.owner.listener.onPageLoaded(new ArrayList(), true, true);
        this.owner.setFetching(false);
    }
}
