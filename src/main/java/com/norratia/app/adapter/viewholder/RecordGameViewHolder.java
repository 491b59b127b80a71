/*
 * Shows one game in a list of games: its icon, name, localized video count, and an action button.
 * The button's look depends on whether the game has a store id, whether it is installed and
 * whether it is recording. bind attaches two click listeners, one to the row and one to the action
 * button, and each gets the holder, the game and its position. On API levels below Lollipop, bind
 * returns at once and leaves the views as the layout or an earlier bind left them.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.adapter.GameListListener;
import com.norratia.app.server.model.Game;
import com.norratia.app.utils.GameUtils;
import com.norratia.app.utils.TextFormatter;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class RecordGameViewHolder extends AnalyticsViewHolder<Game> {
    @Bind(R.id.gameThumbnailImageView)
    public ImageView gameThumbnailImageView;

    @Bind(R.id.gameNameTextView)
    public TextView gameNameTextView;

    @Bind(R.id.gameVideoCountTextView)
    public TextView gameVideoCountTextView;

    @Bind(R.id.gameActionImageButton)
    public ImageButton gameActionImageButton;

    GameListListener gameListListener;
    RecyclerView recyclerView;

    public RecordGameViewHolder(View itemView, RecyclerView recyclerView, GameListListener gameListListener,
                                Bundle analyticsExtras) {
        super(itemView, analyticsExtras);
        ButterKnife.bind(this, itemView);
        this.gameListListener = gameListListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void bind(final Game model, int position) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // The controller drawable shows until the icon finishes loading.
        Picasso.with(itemView.getContext())
                .load(model.getRegularIconURL())
                .placeholder(R.drawable.play_store_controller_green_48dp)
                .into(gameThumbnailImageView);

        itemView.setOnClickListener(new RecordGameClickListener(this, model, position));
        gameNameTextView.setText(model.name);
        // The raw count chooses the plural form of the string, and the text inserted into it comes
        // from TextFormatter.formatWithCommas; Locale.ENGLISH fixes how the format pattern itself
        // is applied.
        gameVideoCountTextView.setText(String.format(Locale.ENGLISH,
                itemView.getContext().getResources().getQuantityString(R.plurals.videosWithCount,
                        model.number_of_videos), TextFormatter.formatWithCommas(model.number_of_videos)));
        gameActionImageButton.setOnClickListener(new RecordGameRemoveClickListener(this, model, position));

        // A game with no store id has no action, so the button is removed from the layout.
        if (model.play_store_id != null) {
            gameActionImageButton.setVisibility(View.VISIBLE);

            if (GameUtils.isInstalled(model.play_store_id)) {
                // For an installed game, the idle record look is applied only when it is not
                // recording; while recording, bind leaves the button's background, image and
                // animation as they were.
                if (!model.isRecording) {
                    gameActionImageButton.setBackgroundResource(R.drawable.hollow_circle_background);
                    gameActionImageButton.setContentDescription(itemView.getContext().getResources().getString(R.string.idle));
                    gameActionImageButton.setImageResource(R.drawable.button_record_selector);
                    gameActionImageButton.clearAnimation();
                }
            } else {
                // The download look changes only the background and image; the content description
                // keeps whatever it last held.
                gameActionImageButton.setBackgroundResource(R.drawable.hollow_blue_circle_background);
                gameActionImageButton.setImageResource(R.drawable.button_download_selector);
            }
        } else {
            gameActionImageButton.setVisibility(View.GONE);
        }
    }
}
