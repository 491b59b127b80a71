package com.norratia.app.browse;

/**
 * Base for paged loaders; the fetching flag blocks overlapping requests and callbacks clear it
 * when a request ends.
 */
public abstract class PagedLoader {
    protected PageListener listener;
    private boolean fetching = false;

    // This allows implementors to clear page cursors, which is
    // obviously dependent on implementation details of the
    // specific call.
    protected abstract void reset();

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    protected void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    public abstract void load();

    public boolean isFetching() {
        return fetching;
    }

    // Call to force a reload from the beginning.
    public boolean reload() {
        // While a fetch is in progress nothing is reset and false is returned.
        boolean willFetch = !isFetching();
        if (willFetch) {
            reset();
            load();
        }

        return willFetch;
    }
}
