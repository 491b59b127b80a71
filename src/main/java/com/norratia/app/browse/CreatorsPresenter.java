package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;

public class CreatorsPresenter extends PagedLoader {
    String nextPage = null;
    /**
     * A guard separate from the base fetching flag, so isFetching() and reload() never see this
     * request.
     */
    boolean requestInFlight = false;

    @Override
    protected void reset() {
        nextPage = null;
    }

    @Override
    public void load() {
        if (requestInFlight) return;

        requestInFlight = true;

        AppServerClient.getAppServer().getCreators(nextPage, new CreatorsCallback(this));
    }
}
