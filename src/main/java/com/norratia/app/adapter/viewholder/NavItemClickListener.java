/*
 * Opens NavDrawerActivity for a tapped drawer row. As its view type, it passes the value that the
 * holder's icon map gives for the item's image id.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.view.View;

import com.norratia.app.activity.NavDrawerActivity;
import com.norratia.app.model.DrawerItem;

class NavItemClickListener implements View.OnClickListener {
    final NavItemViewHolder holder;
    final DrawerItem item;

    NavItemClickListener(NavItemViewHolder holder, DrawerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens unless the row's name text view returns non-null text.
        if (holder.itemNameTextView.getText() != null) {
            Intent intent = new Intent(holder.itemView.getContext(), NavDrawerActivity.class);
            intent.putExtra("extra_view_type", NavItemViewHolder.iconIdMap.get(
                    item.getItemImageId()));
            holder.itemView.getContext().startActivity(intent);
        }
    }
}
