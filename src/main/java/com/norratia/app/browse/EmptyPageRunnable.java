/*
 * Delivers an empty page, marked both first and last, to the user feed loader's listener, then
 * clears the loader's loading flag.
 */
package com.norratia.app.browse;

import java.util.ArrayList;

class EmptyPageRunnable implements Runnable {
    final UserFeedLoader owner;

    EmptyPageRunnable(UserFeedLoader userFeedLoader) {
        this.owner = userFeedLoader;
    }

    @Override
    public void run() {
        this.owner.listener.onPageLoaded(new ArrayList(), true, true);
        this.owner.loading = false;
    }
}
