/*
 * Shows one list row whose content depends on whether GameUtils.hasPermission() returns true. The
 * constructor binds the annotated widgets through ButterKnife and keeps the listener. bind then
 * shows either the request button or the follow-all toggle, sets the matching text and attaches a
 * click handler built from this holder.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.adapter.GameListListener;
import com.norratia.app.utils.GameUtils;
import com.norratia.app.view.CircularRevealToggleView;

public class RequestGameViewHolder extends BaseViewHolder {
    @Bind(R.id.requestGameActionButton)
    public ImageButton requestGameActionButton;
    @Bind(R.id.gameNameTextView)
    public TextView gameNameTextView;
    @Bind(R.id.followAllGamesButton)
    public CircularRevealToggleView followAllGamesButton;

    GameListListener listener;

    public RequestGameViewHolder(View itemLayoutView, GameListListener listener) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
        this.listener = listener;
    }

    @Override
    public void bind(final Object model, int position) {
        // The permission is read on every bind, so a recycled row follows the current value.
        // Exactly one of the two buttons is visible at a time.
        final boolean isGameProvider = GameUtils.hasPermission();
        requestGameActionButton.setVisibility(isGameProvider ? View.VISIBLE : View.GONE);
        followAllGamesButton.setVisibility(isGameProvider ? View.GONE : View.VISIBLE);

        if (isGameProvider) {
            gameNameTextView.setText(R.string.oneOfYourGamesNotListed);
            requestGameActionButton.setOnClickListener(new RequestGameActionClickListener(this));
        } else {
            // In this branch the whole row takes the tap, not a button.
            itemView.setOnClickListener(new FollowAllGamesClickListener(this));
            gameNameTextView.setText(R.string.tapHereToFollow);
        }
    }
}
