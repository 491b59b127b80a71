/*
 * Selects which notification showNotification builds and posts for each state.
 */
package com.norratia.app.utils;

public enum NotificationType {
    IDLE,
    PAUSED,
    STOP_STREAMING,
    CURRENTLY_RECORDING
}
