package com.norratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ay;
import android.support.v4.app.da;
import android.support.v4.app.y;
import android.support.v7.a.r;
import android.widget.RelativeLayout;

import com.norratia.app.R;
import com.norratia.app.fragment.GameDetailFragment;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Game;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.utils.OnBackPressedListener;

import java.util.List;

public class GameProfileActivity extends r {

    private Fragment contentFragment = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.a.a.a.c_2.a(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int containerId = ViewUtils.generateViewId();

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(containerId);
        setContentView(relativeLayout);

        final Intent intent = getIntent();

        // With a null intent the layout stays empty and no fragment is added.
        if (intent != null) {
            // opened from a link
            if (intent.getData() != null && intent.getData().getPathSegments().size() > 0) {
                final List<String> segments = intent.getData().getPathSegments();
                final String scheme = intent.getData().getScheme();

                if ("norratia".equals(scheme)) {
                    String gameId = segments.get(segments.size() - 1);
                    AppServerClient.getInstance().getGameInfo(gameId, new GameProfileCallback(this));
                } else {
                    handleUnknownLink();
                }

            } else { // from within app
                // From inside the app the game arrives as JSON in arg_game and is written back to
                // JSON for the fragment.
                final String gameJson = getIntent().getStringExtra("arg_game");
                final Game game = new com.google.a.k().a(gameJson, Game.class);

                Bundle extras = intent.getBundleExtra("arg_analytics_extras");
                showGameProfile(game, extras);
            }
        }
    }

    final void handleUnknownLink() {
        // Links with other schemes are ignored.
    }

    private void showGameProfile(Game game, Bundle analyticsExtras) {
        contentFragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_game", new com.google.a.k().b(game));
        bundle.putBundle("arg_analytics_extras", analyticsExtras);
        contentFragment.g(bundle);
        // The fragment goes into android.R.id.content, not the generated container id.
        f().a()
            .a(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
            .a(android.R.id.content, contentFragment)
            .a();
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        y fm = f();
        // Every listener is asked even after one handles back; the OR keeps the result true if any
        // did.
        for (Fragment fragment : fm.e()) {
            if (fragment instanceof OnBackPressedListener) {
                handled |= ((OnBackPressedListener) fragment).onBackPressed();
            }
        }
        if (!handled) {
            Intent intent = getIntent();
            String action = intent.getAction();

            // handle deep-linked browsing
            if (action != null) {
                Intent upIntent = ay.a(this);
                if (ay.a(this, upIntent) ||
                        action.equals("action_activity_from_notif") ||
                        action.equals(Intent.ACTION_VIEW)) {
                    // Rebuild the parent back stack, then close this activity.
                    da.a((Context) this)
                            .b(upIntent)
                            .a();
                    finish();
                } else {
                    // Navigate up within the current task.
                    ay.b(this, upIntent);
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // contentFragment stays null until showGameProfile runs, so results before then are not
        // forwarded.
        if (contentFragment != null) {
            contentFragment.a(requestCode, resultCode, data);
        }
    }
}
