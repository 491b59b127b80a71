/*
 * Loads creator pages one request at a time, passing the current cursor to the server;
 * CreatorsCallback advances the cursor and clears fetching.
 */
package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;

public class CreatorsPresenter extends PagedLoader {
    String nextPage = null;

    @Override
    protected void reset() {
        nextPage = null;
    }

    @Override
    public void load() {
        if (isFetching()) return;

        setFetching(true);

        AppServerClient.getAppServer().getCreators(nextPage, new CreatorsCallback(this));
    }
}
