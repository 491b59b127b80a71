package com.norratia.app.server.model;

import java.util.List;

/**
 * One page of Videos; next_page is the cursor of the following page, null on the last.
 */
public class PaginatedVideoList {
    public List<Video> video_list;
    public String next_page;
}
