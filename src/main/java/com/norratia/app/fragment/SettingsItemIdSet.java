/*
 * Holds the string resource ids of three settings items: notifications, email and password, and
 * heart controls. The about item is not included.
 */
package com.norratia.app.fragment;

import com.norratia.app.R;

import java.util.HashSet;

final class SettingsItemIdSet extends HashSet<Integer> {
    SettingsItemIdSet() {
        add(Integer.valueOf(R.string.settingsItemNotifications));
        add(Integer.valueOf(R.string.settingsItemEmailPassword));
        add(Integer.valueOf(R.string.settingsItemHeartControls));
    }
}
