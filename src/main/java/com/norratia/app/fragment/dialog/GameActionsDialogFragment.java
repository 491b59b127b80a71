/*
 * Bottom-anchored, full-width dialog offering actions for one game passed as JSON in the "game"
 * argument: open its in-app profile page, open its Play Store listing, or launch it. bindGame uses
 * the store id and the install state to decide which of the install and open rows are shown. Each
 * click handler records a key in clickedAction and then dismisses. onStart clears that key and
 * starts a timed analytics event; onStop ends the event with the caller's "extras" bundle plus
 * that key set to 1. On dismiss, a host activity that implements DialogDismissListener is
 * notified.
 */
package com.norratia.app.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.analytics.Analytics;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.GameUtils;
import com.squareup.picasso.Picasso;

/**
 * Dialog that provides options to the user for a game:
 *  - Watch more of this game
 *  - Install this game on Play Store
 *  - Open this game if already installed
 */
public class GameActionsDialogFragment extends DialogFragment {

    @Bind(R.id.watchMoreGameContainer)
    ViewGroup watchMoreGameContainer;

    @Bind(R.id.installGameContainer)
    ViewGroup installGameContainer;

    @Bind(R.id.openGameContainer)
    ViewGroup openGameContainer;

    @Bind(R.id.watchMoreGameTextView)
    TextView watchMoreGameTextView;

    @Bind(R.id.installGameTextView)
    TextView installGameTextView;

    @Bind(R.id.openGameTextView)
    TextView openGameTextView;

    @Bind(R.id.gameThumbnailImageView)
    ImageView gameThumbnailImageView;

    /**
     * Set only by bindGame; it stays null when the game JSON is missing, which the click handlers
     * check for.
     */
    private Game game = null;
    /**
     * Holds the analytics key of the last action tapped during the current start/stop cycle, or
     * null if none was tapped.
     */
    private String clickedAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_game_action, container, false);
        ButterKnife.bind(this, v);

        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // getArguments() is used without a null check, so arguments must exist. A missing "game"
        // JSON calls dismiss() instead of binding.
        String gameJson = getArguments().getString("game");
        if (gameJson != null){
            // Gson maps the JSON onto Game; bindGame then fills the texts, the icon and the row
            // visibility.
            Game game = new Gson().fromJson(gameJson, Game.class);
            bindGame(game);
        } else {
            dismiss();
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.GameActionPicker;

        setStyle(style, theme);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cleared on each start so that a tap from an earlier showing is not reported again at the
        // next onStop.
        clickedAction = null;

        // Make the dialog fill the screen width.
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        Analytics.startTimedEvent(this, Event.Name.GAME_ACTION_DIALOG);
    }

    @Override
    public void onStop() {
        super.onStop();

        Bundle extras = new Bundle();
        // The caller's extras are copied into a fresh bundle, so adding the click key leaves the
        // arguments bundle unchanged.
        Bundle myExtras = (getArguments() != null) ? getArguments().getBundle("extras") : null;
        if (myExtras != null) {
            extras.putAll(myExtras);
        }

        if (clickedAction != null) {
            // For example, a store tap leaves clickedAction as "clicked_store", so the event
            // carries clicked_store=1; closing without a tap adds no key.
            extras.putInt(clickedAction, 1);
        }

        Analytics.endTimedEvent(this, Event.Name.GAME_ACTION_DIALOG, extras);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        Activity activity = getActivity();
        // Only a host activity that implements DialogDismissListener is notified; other hosts are
        // ignored.
        if (activity instanceof DialogDismissListener) {
            ((DialogDismissListener) activity).onDismissRequested();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @OnClick(R.id.watchMoreGameContainer)
    public void openGamePage() {
        Activity activity = getActivity();
        if ((activity != null) && (this.game != null)) {
            Intent gameProfileIntent = new Intent(activity, GameProfileActivity.class);
            gameProfileIntent.putExtra("arg_game", new Gson().toJson(this.game));

            Bundle amplitudeExtras = new Bundle();

            // Only view_source and one id are passed on: stream_user_id for STREAM_DETAIL_VIEW, or
            // video_global_id for VIDEO_DETAIL_VIEW; all other keys in the caller's extras are
            // dropped.
            Bundle analyticsExtras = (getArguments() != null && getArguments().containsKey("extras")) ?
                getArguments().getBundle("extras") : null;
            if(analyticsExtras != null) {
                Event.ViewSource viewSource = (Event.ViewSource)analyticsExtras.getSerializable("view_source");
                amplitudeExtras.putSerializable("view_source", viewSource);
                if(viewSource == Event.ViewSource.STREAM_DETAIL_VIEW && analyticsExtras.containsKey("stream_user_id")) {
                    amplitudeExtras.putString("stream_user_id", analyticsExtras.getString("stream_user_id"));
                } else if(viewSource == Event.ViewSource.VIDEO_DETAIL_VIEW && analyticsExtras.containsKey("video_global_id")) {
                    amplitudeExtras.putString("video_global_id", analyticsExtras.getString("video_global_id"));
                }
            }

            gameProfileIntent.putExtra("arg_analytics_extras", amplitudeExtras);
            getActivity().startActivity(gameProfileIntent);
        }

        // The action is recorded and dismiss() is called even when no activity or game was present.
        clickedAction = "clicked_game_page";
        dismiss();
    }

    @OnClick(R.id.installGameContainer)
    public void installGame() {
        Activity activity = getActivity();
        // Without a store id there is no listing to open, so no STORE_CLICK event is logged and
        // nothing is started.
        if ((activity != null) && (game != null) && (game.play_store_id != null)) {
            Bundle extras = new Bundle();
            // Same filtering as in openGamePage; when the "extras" key is present but holds no
            // bundle, view_source is written as null.
            if (getArguments() != null && getArguments().containsKey("extras")) {
                Bundle analyticsExtras = getArguments().getBundle("extras");
                if(analyticsExtras == null) {
                    analyticsExtras = new Bundle();
                }
                Event.ViewSource viewSource = (Event.ViewSource)analyticsExtras.getSerializable("view_source");
                extras.putSerializable("view_source", viewSource);
                if(viewSource == Event.ViewSource.STREAM_DETAIL_VIEW && analyticsExtras.containsKey("stream_user_id")) {
                    extras.putString("stream_user_id", analyticsExtras.getString("stream_user_id"));
                } else if (viewSource == Event.ViewSource.VIDEO_DETAIL_VIEW && analyticsExtras.containsKey("video_global_id")) {
                    extras.putString("video_global_id", analyticsExtras.getString("video_global_id"));
                }
            }
            if (game.play_store_id != null) {
                // has_game reports whether the package is installed at the moment of the tap, as 1
                // or 0.
                extras.putInt("has_game", GameUtils.isAppInstalled(game.play_store_id) ? 1 : 0);
            }
            extras.putString("clicked_game_id", game.game_primary_id);
            Analytics.logEvent(Event.Name.STORE_CLICK, extras);

            Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + game.play_store_id));
            getActivity().startActivity(intent);
        }

        clickedAction = "clicked_store";
        dismiss();
    }

    @OnClick(R.id.openGameContainer)
    public void openGame() {
        Activity activity = getActivity();
        if ((activity != null) && (game != null) && (game.play_store_id != null)) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and then nothing is started.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(game.play_store_id);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
        // Recorded and dismiss() called regardless of whether a launch was attempted.
        clickedAction = "clicked_play";
        dismiss();
    }

    private void bindGame(Game game) {
        this.game = game;

        this.watchMoreGameTextView.setText(String.format(this.getString(R.string.watchMoreGame), this.game.name));
        this.installGameTextView.setText(String.format(this.getString(R.string.installGame), this.game.name));
        this.openGameTextView.setText(String.format(this.getString(R.string.openGame), this.game.name));

        Picasso picasso = Picasso.with(this.getActivity());
        picasso.load(this.game.getRegularIconURL()).into(this.gameThumbnailImageView);

        // With no store id both rows are hidden, leaving only the game-page row; otherwise exactly
        // one of install or open is shown, chosen by whether the package is installed right now.
        if (this.game.play_store_id == null) {
            this.installGameContainer.setVisibility(View.GONE);
            this.openGameContainer.setVisibility(View.GONE);
        } else {
            boolean gameInstalled = GameUtils.isAppInstalled(this.game.play_store_id);
            this.installGameContainer.setVisibility(gameInstalled ? View.GONE : View.VISIBLE);
            this.openGameContainer.setVisibility(gameInstalled ? View.VISIBLE : View.GONE);
        }

    }
}
