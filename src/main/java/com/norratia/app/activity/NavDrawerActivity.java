/*
 * Opens one of three screens, a feed, a search tab or settings, chosen by the extra_view_type
 * integer, sliding in from the side and sliding out on finish. showRequestedFragment builds the
 * fragment's arguments and adds the fragment to the window's content view only if none is there
 * yet. It finishes the activity when the type is missing or unknown. The toolbar home button and
 * back share onBackPressed, which rebuilds the parent back stack for link or notification starts,
 * and activity results are handed to a tagged share fragment.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.fragment.FeedFragment;
import com.norratia.app.fragment.SearchTabFragment;
import com.norratia.app.fragment.SettingsFragment;
import com.norratia.app.fragment.ShareFragment;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.utils.OnBackPressedListener;

public class NavDrawerActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the slide_left enter animation for this activity's opening transition.
        overridePendingTransition(R.anim.slide_left, 0);
        super.onCreate(savedInstanceState);

        int containerId = ViewUtils.generateViewId();

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(containerId);

        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot true, inflate returns the root, so clickBlocker holds relativeLayout
        // itself, with the blocker layout added as its child.
        clickBlocker = (ViewGroup) inflater.inflate(R.layout.view_click_blocker, relativeLayout, true);

        setContentView(relativeLayout);

        ButterKnife.bind(this, clickBlocker);

        showRequestedFragment();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide_right exit animation replaces the default closing
        // transition.
        overridePendingTransition(0, R.anim.slide_right);
    }

    private ViewGroup clickBlocker;

    public void showRequestedFragment() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_view_type")) {
            // Read with a default of -1, which no case matches, so an extra stored as another type
            // ends in finish.
            int viewType = intent.getIntExtra("extra_view_type", -1);
            Fragment fragment = null;
            Bundle args = new Bundle();

            // Analytics extras are passed on nested under their own key, where the fragments read
            // them.
            if (intent.hasExtra("arg_analytics_extras")) {
                args.putBundle("arg_analytics_extras", intent.getBundleExtra("arg_analytics_extras"));
            }

            switch (viewType) {
                case 0:
                    fragment = new FeedFragment();
                    // Only the feed gets toolbar flags; search and settings receive just the
                    // analytics extras, if there are any.
                    args.putBoolean("arg_has_toolbar", true);
                    args.putBoolean("arg_fixed_toolbar", true);
                    break;
                case 1:
                    fragment = new SearchTabFragment();
                    break;
                case 2:
                    fragment = new SettingsFragment();
                    break;
            }

            if (fragment != null) {
                fragment.setArguments(args);
                // On recreation the previous fragment is restored into android.R.id.content, so
                // this check keeps a second one from being added; the new fragment built above is
                // then dropped.
                if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
                    getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, fragment)
                        .commit();
                }
            }
            else {
                finish();
            }

        }
        else {
            finish();
        }

        // Runs on every path, including after finish; since clickBlocker is relativeLayout, the
        // whole layout is hidden, while the fragment lives in android.R.id.content beside it.
        clickBlocker.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button goes through the same back handling, so listening
                // fragments get the first say.
                onBackPressed();
                val = true;
                break;
            default:
                val = super.onOptionsItemSelected(item);
        }

        return val;
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof OnBackPressedListener) {
                handled |= ((OnBackPressedListener) fragment).onBackPressed();
            }
        }
        if (!handled) {
            Intent intent = getIntent();
            String action = intent.getAction();

            // handle deep-linked browsing
            if (action != null) {
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // NotificationActivity starts this activity with action_activity_from_notif, so a
                // notification start always rebuilds the parent stack here.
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
                super.onBackPressed();
            }
        }
    }

    /**
     * The share screen's Twitter sign-in answers to this activity; it is handed on to the share
     * screen, as TabFragment does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no fragment carries ShareFragment.TAG, nothing beyond super handles the result here.
        Fragment share = getSupportFragmentManager().findFragmentByTag(ShareFragment.TAG);
        if (share != null) share.onActivityResult(requestCode, resultCode, data);
    }
}
