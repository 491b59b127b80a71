/*
 * Go Live button of the cellular-data warning dialog: confirming calls goLive directly, skipping
 * the connection checks in onGoLiveClicked.
 */
package com.norratia.app.broadcast.control;

import android.content.DialogInterface;

class GoLiveRetryListener implements DialogInterface.OnClickListener {

    final BroadcastPanelPresenter presenter;

    GoLiveRetryListener(BroadcastPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.presenter.goLive();
    }

}
