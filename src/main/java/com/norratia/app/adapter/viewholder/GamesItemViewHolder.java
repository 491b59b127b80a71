/*
 * Binds a game card in a list by loading the game's icon and showing its name. The whole card
 * becomes clickable through a listener given this holder, the game and its adapter position.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.server.model.Game;
import com.squareup.picasso.Picasso;

public class GamesItemViewHolder extends AnalyticsViewHolder<Game> {
    @Bind(R.id.gameCardIcon)
    ImageView icon;
    @Bind(R.id.gameCardTitle)
    TextView title;

    RecyclerView recyclerView;

    public GamesItemViewHolder(View itemLayoutView, RecyclerView recyclerView, Bundle extras) {
        // The extras bundle is passed on to the analytics base class.
        super(itemLayoutView, extras);
        ButterKnife.bind(this, itemLayoutView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void bind(Game game, int position) {
        // The green controller placeholder shows until the icon loads, which also covers a
        // recycled card still holding a previous game's icon.
        Picasso.with(itemView.getContext()).load(game.getRegularIconURL())
                .placeholder(R.drawable.play_store_controller_green_48dp)
                .into(icon);

        itemView.setOnClickListener(new GameItemClickListener(this, game, position));
        title.setText(game.name);
    }
}
