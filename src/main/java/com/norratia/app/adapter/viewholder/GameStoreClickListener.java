/*
 * Handles the store button on a game profile header. An installed game is started through its
 * launch intent; for a game that is not installed, a store-click analytics event is logged and
 * then the store's details page for the game's play_store_id is opened.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.GameUtils;

/**
 * Launches the game when it is installed, otherwise opens its store page
 */
class GameStoreClickListener implements View.OnClickListener {
    final GameProfileHeaderViewHolder header;
    final boolean installed;
    final Game game;

    GameStoreClickListener(GameProfileHeaderViewHolder header, boolean installed, Game game) {
        this.header = header;
        this.installed = installed;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        PackageManager packageManager = v.getContext().getPackageManager();

        if (installed) {
            // redirect to app launch intent
            Intent intent = packageManager.getLaunchIntentForPackage(game.play_store_id);
            // A package without a launcher activity yields null, in which case the click does
            // nothing.
            if (intent != null) {
                v.getContext().startActivity(intent);
            }
        } else {
            // redirect to the store
            Bundle analyticsExtras = new Bundle();
            analyticsExtras.putSerializable("view_source", Event.ViewSource.GAME_DETAIL_VIEW);
            analyticsExtras.putString("clicked_game_id", game.game_primary_id);
            // has_game is only reported when the game has a primary id, while clicked_game_id is
            // put either way, possibly as null.
            if (game.game_primary_id != null) {
                analyticsExtras.putInt("has_game", GameUtils.hasGame(game.game_primary_id) ? 1 : 0);
            }
            AppEventTracker.track(Event.Name.STORE_CLICK, analyticsExtras);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.play_store_id));
            // Checking resolveActivity avoids ActivityNotFoundException when no app handles market
            // URIs; the event has already been logged by then.
            if (intent.resolveActivity(packageManager) != null) {
                v.getContext().startActivity(intent);
            }
        }
    }
}
