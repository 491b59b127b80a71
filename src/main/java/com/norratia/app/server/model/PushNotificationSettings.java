/*
 * The five push flags that the settings read returns, each true when enabled.
 */
package com.norratia.app.server.model;

public class PushNotificationSettings {
    public boolean push_comments_enabled;
    public boolean push_follows_enabled;
    public boolean push_likes_enabled;
    public boolean push_mentions_enabled;
    public boolean push_reshare_enabled;
}
