/*
 * Positive-button handler of the follow-all-games dialog: it switches on following of all games,
 * then notifies the owning holder's listener, if one is set.
 */
package com.norratia.app.adapter.viewholder;

import android.content.DialogInterface;

import com.norratia.app.utils.FollowUtils;

class FollowAllDialogClickListener implements DialogInterface.OnClickListener {
    final FollowAllGamesClickListener parent;
    FollowAllDialogClickListener(FollowAllGamesClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FollowUtils.setFollowAllGames(true);
        if (parent.holder.listener != null) {
            parent.holder.listener.onFollowAllGames();
        }
    }
}
