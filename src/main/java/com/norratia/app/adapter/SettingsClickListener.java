/*
 * Click handler for one settings row: it keeps the adapter and the bound item and hands the item
 * to the adapter's listener on tap.
 */
package com.norratia.app.adapter;

import android.view.View;

import com.norratia.app.model.SettingsItem;

class SettingsClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final SettingsItem item;

    SettingsClickListener(SettingsAdapter adapter, SettingsItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        adapter.listener.onSettingsItemClicked(item);
    }
}
