package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

import com.norratia.app.R;
import com.norratia.app.activity.EngagementType;
import com.norratia.app.server.model.analytics.Event.GameListType;
import com.norratia.app.server.model.analytics.Event.InducingAction;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.utils.AccountUtils;
import com.norratia.app.utils.EngagementUtils;

class FollowAllGamesClickListener implements View.OnClickListener {
    final RequestGameViewHolder holder;

    FollowAllGamesClickListener(RequestGameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // Logged in users get a dialog. OK is paired with FollowAllDialogClickListener and cancel
        // with no listener.
        if (AccountUtils.isLoggedIn()) {
            new android.support.v7.a.q(view.getContext())
                    .a(R.string.followAllGames)
                    .b(R.string.norratiaWillNeedToSend)
                    .b(android.R.string.cancel, null)
                    .a(android.R.string.ok, new FollowAllDialogClickListener(this))
                    .c();
        } else {
            // Logged out users go to the engagement flow, tagged as a batch game follow from the
            // record game list.
            Bundle bundleExtras = new Bundle();
            bundleExtras.putSerializable("view_source", ViewSource.GAME_LIST_VIEW);
            bundleExtras.putSerializable("game_list_type", GameListType.RECORD);
            bundleExtras.putSerializable("inducing_action", InducingAction.BATCH_FOLLOW_GAME);

            EngagementUtils.openEngagement(view.getContext(),
                    EngagementType.FOLLOW_GAME,
                    bundleExtras);
        }
    }
}
