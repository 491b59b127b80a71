/*
 * Implemented by a host activity to learn whose messages were hidden.
 */
package com.norratia.app.fragment.dialog;

public interface HideMessageListener {
    void onUserHidden(String iUserId);
}
