/*
 * Hosts the app's tab screen, a single TabFragment in a container whose generated id is saved
 * across recreation. Because the id is kept, the fragment manager puts the restored TabFragment
 * back in the same place, and onCreate can find it by that id. The activity keeps a reference to
 * the fragment to toggle paging and to forward activity results. Back presses are offered to
 * listening fragments before the default behavior runs.
 */
package com.norratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.norratia.app.fragment.TabFragment;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.utils.OnBackPressedListener;

public class MainActivity extends AppCompatActivity {

    private static final String STATE_CONTAINER_ID = "containerId";

    private int containerId = 0;

    private TabFragment tabFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The containsKey check separates a saved id from a missing one; a freshly generated id
        // would not match the restored fragment's container.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CONTAINER_ID)) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID);
        } else {
            containerId = ViewUtils.generateViewId();
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(containerId);

        setContentView(relativeLayout);

        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(containerId);
            if (restored instanceof TabFragment) {
                tabFragment = (TabFragment) restored;
            }
        }
        // After this block tabFragment is non-null, which setTabsEnabled relies on.
        if (tabFragment == null) {
            tabFragment = new TabFragment();
            Bundle extras = getIntent().getExtras();

            // The intent's extras, possibly null, become the TabFragment's arguments unchanged.
            tabFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, tabFragment)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    public void setTabsEnabled(boolean enabled) {
        tabFragment.setPagingEnabled(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabFragment != null) {
            tabFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof OnBackPressedListener) {
                // |= keeps calling every listener even after one returns true.
                handled |= ((OnBackPressedListener) fragment).onBackPressed();
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }
}
