/*
 * A RecyclerView holder for a settings row that exposes one public text view, bound by ButterKnife
 * in the constructor so callers set its text directly.
 */
package com.norratia.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;

public class SettingsItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.settings_item_text)
    public TextView settingsItemText;

    public SettingsItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
