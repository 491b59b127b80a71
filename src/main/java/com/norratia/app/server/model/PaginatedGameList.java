package com.norratia.app.server.model;

import java.util.List;

/**
 * One page of Games; next_page is the cursor of the following page, null on the last.
 */
public class PaginatedGameList {
    public List<Game> game_list;
    public String next_page;
}
