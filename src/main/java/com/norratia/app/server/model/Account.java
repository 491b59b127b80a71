package com.norratia.app.server.model;

/**
 * The signed-in account, as the login, create and account calls return it.
 */
public class Account {
    public String id;
    public String username;
    public String email;
    public String color;
    public String token;
    public boolean email_verified;
}
