/*
 * Shows a fixed list of SettingsItem rows, each inflated from view_settings_item with its text set
 * from the item's textId. Tapping a row passes that item to the SettingsItemListener given to the
 * constructor. The RecyclerView overrides only delegate to createItemViewHolder and bindItem.
 */
package com.norratia.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.SettingsItemViewHolder;
import com.norratia.app.model.SettingsItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter {

    private List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
    SettingsItemListener listener;

    public SettingsAdapter(List<SettingsItem> items, SettingsItemListener listener) {
       // The items are copied into the adapter's own list, so later changes to the caller's list
       // do not change the rows.
       this.settingsItems.addAll(items);
       this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return settingsItems.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((SettingsItemViewHolder) viewHolder, i);
    }

    public void bindItem(SettingsItemViewHolder holder, int position) {
        final SettingsItem item = settingsItems.get(position);
        holder.settingsItemText.setText(item.textId);
        // A new click listener is attached on every bind, so a recycled row reports the item it
        // shows now.
        holder.itemView.setOnClickListener(new SettingsClickListener(this, item));
    }

    public SettingsItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView;
        SettingsItemViewHolder viewHolder = null;
        itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_settings_item, parent, false);
        viewHolder = new SettingsItemViewHolder(itemLayoutView);
        return viewHolder;
    }
}
