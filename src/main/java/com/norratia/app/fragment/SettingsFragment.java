/*
 * Shows a settings list under a styled toolbar and opens a detail fragment when an item is tapped.
 * buildAdapter turns the string ids in a resource array into SettingsItems, skipping ids in a
 * hidden set while no user is logged in. onSettingsItemClicked looks up the item's text id in a
 * class map, creates that Fragment reflectively and adds it over settings_root on the back stack,
 * tagged by class name. onStart logs a view-open event with the current user id, or null when
 * logged out.
 */
package com.norratia.app.fragment;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.adapter.SettingsAdapter;
import com.norratia.app.adapter.SettingsItemListener;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.model.SettingsItem;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingsFragment extends Fragment implements SettingsItemListener {
    /**
     * Shared by every instance, since it is static. Its ids are left out of the list only for
     * logged-out users.
     */
    private static final Set<Integer> hiddenItemIds = new SettingsItemIdSet();
    @Bind(R.id.settings_recycler_view) RecyclerView recyclerView;
    @Bind(R.id.action_bar) Toolbar toolbar;
    /**
     * Keyed by an item's text id and read in onSettingsItemClicked.
     */
    private final SparseArray<Class> fragmentClasses = new SettingsItemClassMap(this);

    private SettingsAdapter buildAdapter() {
        final List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
        final TypedArray settingsItemTextIds = getResources().obtainTypedArray(R.array.settings_array);

        for (int i = 0; i < settingsItemTextIds.length(); i++) {
            // Entries that are not resource references give 0 here, and 0 is added as an item
            // unless it is in the hidden set.
            final int settingsItemTextId = settingsItemTextIds.getResourceId(i, 0);

            // Login state is read only while the adapter is built in onCreateView, so logging in
            // or out later does not change a list already shown.
            if (!SessionUtils.isLoggedIn()) { // If user not logged in
                if (hiddenItemIds.contains(settingsItemTextId)) {
                    continue; // Skip adding these elements
                }
            }

            settingsItems.add(new SettingsItem(settingsItemTextIds.getResourceId(i, 0)));
        }

        // Called after the loop because the TypedArray may not be read once it is recycled.
        settingsItemTextIds.recycle();

        return new SettingsAdapter(settingsItems, this);
    }

    private void setupToolbar() {
        toolbar.setBackgroundResource(android.R.color.white);
        final int titleColor = getResources().getColor(R.color.norratiaDarkText);
        toolbar.setTitle(R.string.settingsTitle);
        toolbar.setTitleTextColor(titleColor);

        final Drawable backDrawable = getResources().getDrawable(R.drawable.back_arrow_white_28dp);
        // mutate() gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        backDrawable.mutate().setColorFilter(titleColor, PorterDuff.Mode.MULTIPLY);
        toolbar.setNavigationIcon(backDrawable);

        // The host must be an AppCompatActivity, or this cast throws.
        final android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar, which makes the toolbar the activity's action bar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar();
        // The toolbar is set up first, then the list is built and attached.
        final SettingsAdapter adapter = buildAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override public void onSettingsItemClicked(final SettingsItem item) {
        // A tapped item's text id must have an entry in the map, because the class found here is
        // dereferenced below without a null check.
        final Class fragmentClass = fragmentClasses.get(item.textId);
        Fragment fragment = null;

        try {
            // Needs an accessible no-argument constructor. If creation fails, fragment stays null
            // and the tap does nothing.
            fragment = (Fragment)fragmentClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (fragment != null && getActivity() != null) {
            final android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            // Prevent creating duplicate fragment in back stack
            if (fragmentManager.findFragmentByTag(fragmentClass.getName()) == null) {
                // add keeps the settings list underneath, and commitAllowingStateLoss does not
                // throw after state has been saved, though such a transaction can be lost on
                // restore.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right)
                        .add(R.id.settings_root, fragment, fragmentClass.getName())
                        .addToBackStack((String)null) // Add transaction to back stack
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle = new Bundle();
        bundle.putSerializable("view_type", Event.ViewType.SETTINGS);
        // The "view_user_id" key is always written; logged-out users get null.
        String user_id = null;
        if (SessionUtils.isLoggedIn()) {
            user_id = SessionUtils.getCurrentUser().id; // Only set view_user_id if we have one
        }
        bundle.putString("view_user_id", user_id);
        AppEventTracker.trackEvent(Event.Name.VIEW_OPEN, bundle);
    }
}
