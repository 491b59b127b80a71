/*
 * Shows a feed error row whose icon and message depend on whether the device is connected when the
 * row is bound, and pads the first row down below the tabs unless the toolbar is fixed.
 */
package com.norratia.app.adapter.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.utils.NetworkUtils;

public class FeedErrorViewHolder extends BaseViewHolder {

    @Bind(R.id.feedErrorIcon) ImageView errorIcon;
    @Bind(R.id.feedErrorText) TextView errorText;
    /**
     * Set once in the constructor; when true, bind never adds the top padding.
     */
    boolean fixedToolbar;

    public FeedErrorViewHolder(View itemLayoutView, boolean isFixedToolbar) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
        this.fixedToolbar = isFixedToolbar;
    }

    @Override
    public void bind(Object model, int position) {
        // The model argument is ignored, and connectivity is checked on every bind, so a rebound
        // row reflects the network state at that moment.
        if (NetworkUtils.isConnected()) {
            errorIcon.setImageResource(R.drawable.ic_sync_problem_gray_48dp);
            errorText.setText(R.string.feed_error_sync_problem);
        } else {
            errorIcon.setImageResource(R.drawable.ic_cloud_off_gray_48dp);
            errorText.setText(R.string.feed_error_no_connection);
        }

        // Push the first item below the tabs when the toolbar is not fixed
        if (!fixedToolbar && position == 0) {
            Resources r = itemView.getContext().getResources();
            // getDimensionPixelSize turns the dimension into whole pixels for setPadding.
            int top = r.getDimensionPixelSize(R.dimen.tabsSubHeight);
            itemView.setPadding(0, top, 0, 0);
        }
    }
}
