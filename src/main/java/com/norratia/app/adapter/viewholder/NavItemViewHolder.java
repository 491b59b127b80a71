/*
 * Draws one navigation drawer row from a DrawerItem. The title text comes from the item's string
 * resource id and the icon from its image resource id. The text gets a fixed dark colour, and a
 * click listener is set that carries the holder and the item.
 */
package com.norratia.app.adapter.viewholder;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.model.DrawerItem;

public class NavItemViewHolder extends BaseViewHolder<DrawerItem> {

   static final SparseIntArray iconIdMap = new NavIconMap();
   @Bind(R.id.nav_item_imageview)
   public ImageView navItemImageView;
   @Bind(R.id.nav_item_title)
   public TextView itemNameTextView;

   public NavItemViewHolder(View itemLayoutView) {
      super(itemLayoutView);

      ButterKnife.bind(this, itemLayoutView);
   }

   @Override
   public void bind(DrawerItem model, int position) {
      itemNameTextView.setText(model.getItemTitleId());
      // The colour is set on every bind, so a recycled row always shows the default dark text.
      itemNameTextView.setTextColor(itemNameTextView.getContext().getResources().getColor(R.color.defaultDarkTextColor));
      navItemImageView.setImageResource(model.getItemImageId());

      // The listener goes on the whole row, not only the title or icon.
      itemView.setOnClickListener(new NavItemClickListener(this, model));
   }
}
