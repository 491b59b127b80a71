/*
 * Maps settings item string resource ids to the fragment class opened for each item, in an
 * int-keyed SparseArray. It holds four entries: notifications, email and password, heart controls,
 * and about. SparseArray.get returns null for any other id.
 */
package com.norratia.app.fragment;

import android.util.SparseArray;

import com.norratia.app.R;
import com.norratia.app.fragment.settings.AboutSettingsFragment;
import com.norratia.app.fragment.settings.EmailPasswordSettingsFragment;
import com.norratia.app.fragment.settings.HeartControlsSettingsFragment;
import com.norratia.app.fragment.settings.NotificationsSettingsFragment;

class SettingsItemClassMap extends SparseArray<Class> {
    final SettingsFragment settingsFragment;

    SettingsItemClassMap(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
        put(R.string.settingsItemNotifications, NotificationsSettingsFragment.class);
        put(R.string.settingsItemEmailPassword, EmailPasswordSettingsFragment.class);
        put(R.string.settingsItemHeartControls, HeartControlsSettingsFragment.class);
        put(R.string.settingsItemAbout, AboutSettingsFragment.class);
    }
}
