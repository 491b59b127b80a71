/*
 * Fills an empty-state message for a NoVideoItem. For a user, it chooses between a message for the
 * signed-in user's own profile and one naming another user. For a game, it names the game. The
 * user case is checked first.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.model.NoVideoItem;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.SessionUtils;

public class NoVideoViewHolder extends BaseViewHolder<NoVideoItem> {

    @Bind(R.id.noVideoTextView)
    public TextView noVideoTextView;

    public NoVideoViewHolder(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
    }

    @Override
    public void bind(NoVideoItem model, int position) {
        // The user wins over the game when both are set. If neither is set, the text view keeps
        // its previous text.
        if (model.user != null) {
            User user = model.user;

            // This is YOUR profile and you have no videos.
            if (SessionUtils.isLoggedIn() && SessionUtils.getAccount().id.equals(user.id)) {
                // Own profile is detected by comparing the session account id with the user's id.
                // The message then depends on whether the device runs Lollipop or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    noVideoTextView.setText(R.string.youHaventSharedL);
                } else {
                    noVideoTextView.setText(R.string.youHaventSharedPreL);
                }
            } else {
                // _SOMEONE'S_ profile and they have no videos
                String noVideoText = itemView.getResources().getString(R.string.thisUserHasntShared);
                // thisUserHasntShared is the fallback. When a username exists, the noVideos format
                // string is filled with it through String.format instead.
                if (user.username != null) {
                    noVideoText = String.format(itemView.getResources().getString(R.string.noVideos), user.username);
                }
                noVideoTextView.setText(noVideoText);
            }
        } else if (model.game != null) {
            Game game = model.game;
            // The game has no videos
            String noVideoText = itemView.getContext().getResources().getString(R.string.thisGameHasntVideos);
            // Same fallback pattern as for users: the noVideos format is reused with the game
            // name, and thisGameHasntVideos is kept when the name is null.
            if (game.name != null) {
                noVideoText = String.format(itemView.getContext().getResources().getString(R.string.noVideos), game.name);
            }
            noVideoTextView.setText(noVideoText);
        }
    }
}
