package com.norratia.app.adapter.viewholder;

import android.view.View;

/**
 * Request button of the game list footer, shown to game providers.
 */
class RequestGameActionClickListener implements View.OnClickListener {
    final RequestGameViewHolder holder;

    RequestGameActionClickListener(RequestGameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click does nothing.
        if (holder.listener != null) {
            holder.listener.onRequestGameClicked();
        }
    }
}
