/*
 * Dialog button handler that starts a BROADCAST capture session for the chosen game when a user is
 * logged in. Otherwise it opens the login screen with START_BROADCAST as the engagement type, plus
 * analytics extras that describe where the request came from.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import com.norratia.app.activity.EngagementType;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.SessionUtils;

class DialogBroadcastClickListener implements DialogInterface.OnClickListener {
    final FeedFragment fragment;
    final Game game;
    final int requestCode;

    DialogBroadcastClickListener(FeedFragment feedFragment, Game game, int requestCode) {
        this.fragment = feedFragment;
        this.game = game;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface p0, int p1) {
        if (SessionUtils.isLoggedIn()) {
            FeedFragment.startGameSession(this.fragment, this.game, this.requestCode, CaptureSession.SessionType.BROADCAST);
            return;
        }
        // On this path no session starts; the extras name the game list view as the source and
        // RECORD as the list type.
        Bundle args = new Bundle();
        args.putSerializable("view_source", Event.ViewSource.GAME_LIST_VIEW);
        args.putSerializable("game_list_type", Event.GameListType.RECORD);
        ActivityNavigator.openLoginActivity(this.fragment.getActivity(), EngagementType.START_BROADCAST, args);
    }
}
