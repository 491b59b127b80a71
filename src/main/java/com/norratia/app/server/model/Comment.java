/*
 * One video comment: its id, video, text, post time and author.
 */
package com.norratia.app.server.model;

import java.util.Date;

public class Comment {
    public String comment_id;
    public String video_id;
    public String text;
    public Date added_at;
    public User user;
}
