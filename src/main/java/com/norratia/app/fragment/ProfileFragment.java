/*
 * Shows the signed-in user's own profile as a paginated grid feed, built from a SelfProfileAdapter
 * and a UserFeedLoader. While its view exists, it listens for login changes through SessionUtils,
 * and each change rebuilds the adapter and loader, swaps them in, and refreshes. When logged in,
 * the action bar takes the account's color and username and gets a menu listener that can trigger
 * logout through logoutCallback. PROFILE_DETAIL_VIEW events are recorded on start and on stop.
 */
package com.norratia.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.SelfProfileAdapter;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.browse.UserFeedLoader;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.BooleanListener;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

import retrofit.Callback;

public class ProfileFragment extends PaginatedFeedFragment implements BooleanListener {
    /**
     * Shared with the menu listener, which passes it to the server logout call and also uses it as
     * the tracking source.
     */
    final Callback<GenericResponse<?>> logoutCallback;

    public ProfileFragment() {
        this.logoutCallback = new LogoutCallback(this);
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new PaginatedFeedSpanSizeLookup(this.dynamicRecyclerView, 0, 1, 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered each time the view is created and removed again in onDestroyView().
        SessionUtils.addListener(this);
        // Action bar styling runs only when logged in; otherwise the base fragment's defaults
        // stay.
        if (SessionUtils.isLoggedIn()) {
            Account account = SessionUtils.getAccount();
            tintActionBar(android.R.color.white);
            // Color.parseColor throws on a null or malformed color string, and either case falls
            // back to the default profile color resource.
            try {
                setActionBarColor(Color.parseColor(account.color));
            } catch (Exception e) {
                setActionBarColorRes(R.color.defaultProfileColor);
            }
            setTitleText(account.username);
            setActionMenuClickListener(new ProfileMenuClickListener(this));
        }
        return view;
    }

    @Override
    public void onChanged(boolean loggedIn) {
        // Both adapter and presenter are recreated so the feed follows the new login state. The
        // new adapter is wired to this fragment and to the new loader before the swap.
        this.adapter = createAdapter();
        this.presenter = createPresenter();
        this.adapter.setListener(this);
        this.adapter.setDataSource(this.presenter);
        this.adapter.setFragment(this);
        // Passing true makes swapAdapter remove and recycle the existing item views instead of
        // reusing them with the new adapter.
        this.dynamicRecyclerView.swapAdapter(this.adapter, true);
        // onRefresh() then reloads the feed through the newly created loader.
        onRefresh();
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        return new SelfProfileAdapter(this, this.dynamicRecyclerView);
    }

    @Override
    protected PagedLoader createPresenter() {
        return new UserFeedLoader();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppEventTracker.trackEvent(this, Event.Name.PROFILE_DETAIL_VIEW);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The profile header is refreshed each time the page becomes visible. The cast relies on
        // the adapter being the SelfProfileAdapter that createAdapter() builds.
        if (isVisibleToUser) {
            ((SelfProfileAdapter) this.adapter).refreshProfile();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Bundle analyticsExtras = getAnalyticsExtras();
        // profile_user_id is added only while logged in, the only case in which getCurrentUser()
        // is read here.
        if (SessionUtils.isLoggedIn()) {
            String userId = SessionUtils.getCurrentUser().id;
            analyticsExtras.putString("profile_user_id", userId);
        }
        AppEventTracker.trackEvent(this, Event.Name.PROFILE_DETAIL_VIEW, analyticsExtras);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SessionUtils.removeListener(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Vertical and horizontal grid margins are read as pixel sizes from dimension resources;
        // the decoration then clears them for the header row.
        return new ProfileGridItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.grid_vertical_margin), getResources().getDimensionPixelSize(R.dimen.grid_horizontal_margin));
    }
}
