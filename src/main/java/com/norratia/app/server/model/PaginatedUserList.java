package com.norratia.app.server.model;

import java.util.List;

/**
 * One page of Users; next_page is the cursor of the following page, null on the last.
 */
public class PaginatedUserList {
    public List<User> user_list;
    public String next_page;
}
