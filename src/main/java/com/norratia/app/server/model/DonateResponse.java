package com.norratia.app.server.model;

/**
 * donation_url is the page where the donation is made.
 */
public class DonateResponse {
    public String donation_id;
    public String donation_url;
}
