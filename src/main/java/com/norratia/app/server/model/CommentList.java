package com.norratia.app.server.model;

import java.util.List;

/**
 * One page of Comments; next_page is the cursor of the following page, null on the last.
 */
public class CommentList {
    public List<Comment> comment_list;
    public String next_page;
}
