/*
 * Handles the follow-all-games control in the game list. A logged-in user first gets a
 * confirmation dialog; its OK button is handled by FollowAllDialogClickListener, which reaches
 * back through this listener's holder, and Cancel has no handler, so it just closes the dialog. A
 * logged-out user is sent to login instead.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

import com.norratia.app.R;
import com.norratia.app.activity.EngagementType;
import com.norratia.app.server.model.analytics.Event.GameListType;
import com.norratia.app.server.model.analytics.Event.InducingAction;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.ActivityNavigator;

class FollowAllGamesClickListener implements View.OnClickListener {
    final RequestGameViewHolder holder;

    FollowAllGamesClickListener(RequestGameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        if (SessionUtils.isLoggedIn()) {
            new android.support.v7.app.AlertDialog.Builder(view.getContext())
                    .setTitle(R.string.followAllGames)
                    .setMessage(R.string.norratiaWillNeedToSend)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new FollowAllDialogClickListener(this))
                    .show();
        } else {
            // These extras record that the login was triggered by a batch game follow from the
            // record game list; they go to openLoginActivity together with the FOLLOW_GAME
            // engagement type.
            Bundle bundleExtras = new Bundle();
            bundleExtras.putSerializable("view_source", ViewSource.GAME_LIST_VIEW);
            bundleExtras.putSerializable("game_list_type", GameListType.RECORD);
            bundleExtras.putSerializable("inducing_action", InducingAction.BATCH_FOLLOW_GAME);

            ActivityNavigator.openLoginActivity(view.getContext(),
                    EngagementType.FOLLOW_GAME,
                    bundleExtras);
        }
    }
}
