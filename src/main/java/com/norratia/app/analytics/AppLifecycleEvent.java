/*
 * Package-private enum of seven app, session and event-sending lifecycle signals.
 */
package com.norratia.app.analytics;

enum AppLifecycleEvent {
	APP_BACKGROUND, APP_FOREGROUND, SESSION_STARTED, SESSION_ENDED, FIRE_EVENT, RESTORE_AFTER_FAILED_SEND, UNKNOWN
}
