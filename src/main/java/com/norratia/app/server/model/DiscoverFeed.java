package com.norratia.app.server.model;

/**
 * Reply of getDiscoverFeed, which nothing calls; no part of it is read.
 */
public class DiscoverFeed {
}
