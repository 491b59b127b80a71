/*
 * Connection events that ServiceBinder turns into BroadcastCallback method calls.
 */
package com.norratia.app.utils;

enum ServiceStatus {
    CONNECTED,
    DISCONNECTED,
    UNBOUND
}
