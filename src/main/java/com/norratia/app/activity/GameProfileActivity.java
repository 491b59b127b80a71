/*
 * Shows one game's detail screen in a GameDetailFragment. The game comes either from a
 * norratia-scheme link, whose last path segment is fetched from the app server as a game id, or
 * from a Gson-serialized Game passed in the intent extras. showGameProfile is the single place the
 * fragment is created or recovered, and it stores it in contentFragment so onActivityResult can
 * forward results there. Back presses go first to fragments that listen for them, then up to the
 * parent activity, rebuilding the back stack when the screen was entered from a link or a
 * notification.
 */
package com.norratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.norratia.app.R;
import com.norratia.app.fragment.GameDetailFragment;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Game;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.utils.OnBackPressedListener;

import java.util.List;

public class GameProfileActivity extends AppCompatActivity {

    /**
     * Null until showGameProfile runs, which the link path in onCreate does not call directly;
     * while it is null, onActivityResult forwards nothing.
     */
    private Fragment contentFragment = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's context wrapper before the activity uses it,
        // so inflation goes through that library's font handling.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int containerId = ViewUtils.generateViewId();

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(containerId);
        setContentView(relativeLayout);

        final Intent intent = getIntent();

        if (intent != null) {
            // opened from a link
            if (intent.getData() != null && intent.getData().getPathSegments().size() > 0) {
                final List<String> segments = intent.getData().getPathSegments();
                final String scheme = intent.getData().getScheme();

                if ("norratia".equals(scheme)) {
                    // Example: a norratia link with path /games/42 has segments [games, 42], so
                    // gameId is 42; only the scheme is checked, not the host or the earlier
                    // segments.
                    String gameId = segments.get(segments.size() - 1);
                    AppServerClient.getAppServer().getGameInfo(gameId, new GameProfileCallback(this));
                } else {
                    handleUnknownLink();
                }

            } else { // from within app
                // The in-app path expects the Game as a JSON string under arg_game;
                // showGameProfile turns it back into JSON for the fragment's arguments.
                final String gameJson = getIntent().getStringExtra("arg_game");
                final Game game = new com.google.gson.Gson().fromJson(gameJson, Game.class);

                Bundle extras = intent.getBundleExtra("arg_analytics_extras");
                showGameProfile(game, extras);
            }
        }
    }

    final void handleUnknownLink() {
        // Links with other schemes are ignored.
    }

    void showGameProfile(Game game, Bundle analyticsExtras) {
        // After a rebuild the restored fragment stays shown and takes the results.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored != null) {
            contentFragment = restored;
            return;
        }
        contentFragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_game", new com.google.gson.Gson().toJson(game));
        bundle.putBundle("arg_analytics_extras", analyticsExtras);
        contentFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even if it runs after the activity's
        // state was saved, at the cost of that add not being kept in the saved state.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
            .add(android.R.id.content, contentFragment)
            .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof OnBackPressedListener) {
                // The non-short-circuit |= still calls every listening fragment after one has
                // already handled the press.
                handled |= ((OnBackPressedListener) fragment).onBackPressed();
            }
        }
        if (!handled) {
            Intent intent = getIntent();
            String action = intent.getAction();

            // handle deep-linked browsing
            if (action != null) {
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (NavUtils.shouldUpRecreateTask(this, upIntent) ||
                        action.equals("action_activity_from_notif") ||
                        action.equals(Intent.ACTION_VIEW)) {
                    // Rebuild the parent back stack, then close this activity.
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                    finish();
                } else {
                    // Navigate up within the current task.
                    NavUtils.navigateUpTo(this, upIntent);
                }
            } else {
                // With no action on the launching intent, back falls through to the default
                // behavior instead of up navigation.
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
