/*
 * Callback through which SettingsAdapter reports which settings item was tapped.
 */
package com.norratia.app.adapter;

import com.norratia.app.model.SettingsItem;

public interface SettingsItemListener {
    void onSettingsItemClicked(SettingsItem item);
}
