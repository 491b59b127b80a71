/*
 * Shows a single stop-broadcast button in a list row; clicking it calls onStopStreamingClicked on
 * the LiveControlListener given at construction. bind and setToggled change nothing, so the row
 * looks the same whatever model it is bound to.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norratia.app.R;
import com.norratia.app.broadcast.ui.LiveControlListener;

public class BroadcastingStopStreamingViewHolder extends CheckableViewHolder {

    @Bind(R.id.broadcast_stop_button)
    Button mStopBroadcastButton;

    private LiveControlListener actionListener;

    public BroadcastingStopStreamingViewHolder(View itemView, LiveControlListener broadcastFinishClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Besides the bound button, this listener is the holder's only state; the button click
        // uses it.
        actionListener = broadcastFinishClickListener;
    }

    @Override
    public void bind(Object model, int position) {
        // Nothing to do here
    }

    @Override
    public void setToggled(boolean isToggled) {
        // Nothing to do here
    }

    @OnClick(R.id.broadcast_stop_button)
    public void stopBroadcastButtonClick() {
        actionListener.onStopStreamingClicked();
    }
}
