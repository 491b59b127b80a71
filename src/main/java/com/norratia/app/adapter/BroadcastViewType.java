/*
 * Panel order for BroadcastPagerAdapter; each ordinal is that panel's page position.
 */
package com.norratia.app.adapter;

public enum BroadcastViewType {
    CHAT,
    SETTINGS,
    STOP_STREAMING
}
