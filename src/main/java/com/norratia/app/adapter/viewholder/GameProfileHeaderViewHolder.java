/*
 * Binds a game's profile header: icon, name, follow toggle, an open-or-install button, and the
 * video, follower and player counts with plural-aware labels. bind attaches click listeners that
 * each receive this holder and the game, and toggleFollow carries out a follow change. When logged
 * in, toggleFollow flips the game's is_user_following flag and animates the button before the
 * server request is sent, so the header shows the new state at once. When logged out, it opens the
 * login screen with the attempted follow as context. The Game object itself is mutated, so later
 * binds of the same instance see the flipped flag.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.activity.EngagementType;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.callbacks.FollowUserCallback;
import com.norratia.app.server.callbacks.UnfollowUserCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.GameUtils;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.CircularRevealToggleView;
import com.squareup.picasso.Picasso;

import retrofit.Callback;

public class GameProfileHeaderViewHolder extends BaseViewHolder<Game> {

    @Bind(R.id.game_profile_icon) ImageView profileGameIcon;
    @Bind(R.id.game_profile_game_name) TextView profileGameName;
    @Bind(R.id.game_follow_button) CircularRevealToggleView gameFollowButton;
    @Bind(R.id.game_installed_button) Button gameInstalledButton;

    @Bind(R.id.game_videos_text) TextView videosText;
    @Bind(R.id.game_profile_videos) TextView videosCount;

    @Bind(R.id.game_followers_text) TextView followersText;
    @Bind(R.id.game_profile_followers) TextView followersCountTextView;

    @Bind(R.id.game_players_text) TextView playersText;
    @Bind(R.id.game_profile_players) TextView playersCountTextView;

    @Bind(R.id.game_profile_header_layout) LinearLayout profileHeaderLayout;

    @Bind(R.id.game_followers_count_container) ViewGroup followersLayout;
    @Bind(R.id.game_players_count_container) ViewGroup playersLayout;

    public GameProfileHeaderViewHolder(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
    }

    @Override
    public void bind(Game game, int position) {
        Context context = itemView.getContext();
        // Picasso loads the icon URL asynchronously into the image view.
        Picasso.with(itemView.getContext()).load(game.getRegularIconURL()).into(profileGameIcon);

        // reflect the current follow state
        if (SessionUtils.isLoggedIn()) {
            gameFollowButton.setActivated(game.is_user_following);
        }

        // follow/unfollow game
        gameFollowButton.setOnClickListener(new GameFollowClickListener(this, game));

        // No Play Store id hides the button. Otherwise, the installed check decides both the
        // button's label and the flag passed to its click listener.
        if (game.play_store_id != null) {
            boolean gameIsInstalled = GameUtils.isAppInstalled(game.play_store_id);

            // check if open or install button
            if (gameIsInstalled) {
                gameInstalledButton.setText(context.getResources().getText(R.string.gameOpenFromProfile));
            } else {
                gameInstalledButton.setText(context.getResources().getText(R.string.gameInstallFromProfile));
            }

            // open or install game
            gameInstalledButton.setOnClickListener(new GameStoreClickListener(this, gameIsInstalled, game));
        } else {
            gameInstalledButton.setVisibility(View.GONE);
        }

        profileGameName.setText(game.name);

        int videos = game.number_of_videos;
        // getQuantityString picks the plural form from the count: in English, 1 selects the
        // singular label and 0 or 5 the plural. formatCount produces the number shown beside it.
        videosText.setText(context.getResources().getQuantityString(R.plurals.headerVideos, videos));
        videosCount.setText(TextFormatter.formatCount(videos));

        int followers = game.number_of_followers;
        followersText.setText(context.getResources().getQuantityString(R.plurals.headerFollowers, followers));
        followersCountTextView.setText(TextFormatter.formatCount(followers));

        int players = game.number_of_players;
        playersText.setText(context.getResources().getQuantityString(R.plurals.headerPlayers, players));
        playersCountTextView.setText(TextFormatter.formatCount(players));

        // These listeners capture the counts read during this bind.
        followersLayout.setOnClickListener(new GameFollowersClickListener(this, followers, game));
        playersLayout.setOnClickListener(new GamePlayersClickListener(this, players, game));

    }

    /**
     * Follow or unfollow game depending on current button state.
     * Updates button icon to reflect new state.
     * When not logged in, opens the follow-game engagement flow instead.
     *
     * @param gameFollowButton a button with a binary active/inactive state
     * @param game the game to follow or unfollow
     */
    void toggleFollow(CircularRevealToggleView gameFollowButton, Game game) {
        // Only the logged-out branch uses the context, to start the login activity.
        Context context = itemView.getContext();
        if (SessionUtils.isLoggedIn()) {
            // The flag is flipped and the button animated before the request goes out, so the UI
            // changes without waiting for the server.
            if (game.is_user_following) {
                game.is_user_following = false;
                gameFollowButton.animateActivated(false);
                // Both branches build the same extras and event name; only the callback class and
                // the server call differ.
                Bundle extras = new Bundle();
                extras.putString("followed_game_id", game.game_primary_id);
                extras.putSerializable("view_source", Event.ViewSource.GAME_DETAIL_VIEW);
                Callback<GenericResponse<FollowResponse>> callback =
                        new UnfollowUserCallback(Event.Name.FOLLOW_GAME, extras);
                // The callback is handed to the tracker under FOLLOW_GAME before it is passed to
                // the server request.
                AppEventTracker.track(callback, Event.Name.FOLLOW_GAME);
                AppServerClient.getAppServer().unfollowGame(game.game_primary_id, callback);
            } else {
                game.is_user_following = true;
                gameFollowButton.animateActivated(true);
                Bundle extras = new Bundle();
                extras.putString("followed_game_id", game.game_primary_id);
                extras.putSerializable("view_source", Event.ViewSource.GAME_DETAIL_VIEW);
                Callback<GenericResponse<FollowResponse>> callback =
                        new FollowUserCallback(Event.Name.FOLLOW_GAME, extras);
                AppEventTracker.track(callback, Event.Name.FOLLOW_GAME);
                AppServerClient.getAppServer().followGame(game.game_primary_id, callback);
            }
        } else {
            // When logged out, the flag and the button stay unchanged; the extras carry the
            // screen, the intended action and the game id into the login flow.
            Bundle extras = new Bundle();
            extras.putSerializable("view_source", Event.ViewSource.GAME_DETAIL_VIEW);
            extras.putSerializable("inducing_action", Event.InducingAction.FOLLOW_GAME);
            extras.putSerializable("inducing_game_id", game.game_primary_id);
            ActivityNavigator.openLoginActivity(context, EngagementType.FOLLOW_GAME, extras);
        }
    }
}
