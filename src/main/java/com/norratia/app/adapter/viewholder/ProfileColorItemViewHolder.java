/*
 * Holds one colour swatch in a RecyclerView list. The circle view shows a colour resource, and the
 * holder remembers the id it was given so callers can read it back. The surrounding frame is
 * exposed as the view to attach clicks to. ButterKnife binds both views in the constructor, so the
 * getters return bound views as soon as the holder exists.
 */
package com.norratia.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.view.ProfileColorCircleView;

public class ProfileColorItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * A recycled holder keeps the previous item's id until setColorResource is called again.
     */
    private int selectedColorId;

    @Bind(R.id.profile_color_item_layout)
    FrameLayout mProfileColorItemLayout;

    @Bind(R.id.profile_color_item_circle)
    ProfileColorCircleView mProfileColorCircle;

    public ProfileColorItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * colorId is a colour resource id. getColorResId returns the last value set here, or 0 before
     * any call.
     */
    public void setColorResource(int colorId) {
        selectedColorId = colorId;
        mProfileColorCircle.setImageResource(colorId);
    }

    public int getColorResId() {
        return selectedColorId;
    }

    public ProfileColorCircleView getColorView() {
        return mProfileColorCircle;
    }

    public FrameLayout getClickTarget() {
        return mProfileColorItemLayout;
    }
}
