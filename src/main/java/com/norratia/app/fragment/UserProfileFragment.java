/*
 * Shows one user's profile as a paginated grid feed. onCreate() rebuilds the user from a JSON
 * argument, and the adapter, loader, title and action bar colour are all built from that user.
 * Results from other screens can carry an updated video or stream as JSON; each is passed to the
 * adapter if it implements the matching listener. A profile view is tracked for analytics on start
 * and on stop.
 */
package com.norratia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.StreamListener;
import com.norratia.app.adapter.UserProfileAdapter;
import com.norratia.app.adapter.VideoListener;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.browse.UserProfileLoader;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

public class UserProfileFragment extends PaginatedFeedFragment {
    /**
     * Set in onCreate() from the "arg_user" argument; stays null when that argument is absent.
     */
    User user = null;

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // Passes view types 0 and 3 as the full-width types for PaginatedFeedSpanSizeLookup.
        return new PaginatedFeedSpanSizeLookup(dynamicRecyclerView, 0, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        setActionBarColorRes(android.R.color.white);
        // The profile colour comes from User.getProfileColorIntFrom and is applied after the white
        // resource colour.
        setActionBarColor(User.getProfileColorIntFrom(this.user));
        setTitleText(this.user.username);
        // The menu listener is given this fragment, which is how the report action later reads
        // user.
        setActionMenuClickListener(new ProfileMenuClickListener(this));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled results and results with no intent are ignored.
        if (resultCode == -1 && data != null) {
            if (data.hasExtra("result_video")) {
                Video theVideo = new Gson().fromJson(data.getStringExtra("result_video"), Video.class);
                // If the adapter does not implement VideoListener, the parsed video is dropped.
                if (this.adapter instanceof VideoListener) {
                    ((VideoListener) this.adapter).onVideoUpdated(theVideo);
                }
            }
            // Checked separately from the video, so one result can update both a video and a
            // stream.
            if (data.hasExtra("result_stream")) {
                Stream theStream = new Gson().fromJson(data.getStringExtra("result_stream"), Stream.class);
                if (this.adapter instanceof StreamListener) {
                    ((StreamListener) this.adapter).onStreamUpdated(theStream);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("arg_user")) {
            // The argument holds the user serialised as a JSON string, which Gson turns back into
            // a User.
            this.user = new Gson().fromJson(args.getString("arg_user"), User.class);
        }
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        // The adapter and the loader from createPresenter() both receive the same User parsed in
        // onCreate().
        return new UserProfileAdapter(this, this.dynamicRecyclerView, this.user);
    }

    @Override
    protected PagedLoader createPresenter() {
        return new UserProfileLoader(this.user);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracked here without extras; onStop() below adds the profile user id when known.
        AppEventTracker.trackEvent(this, Event.Name.PROFILE_DETAIL_VIEW);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Builds on the base getAnalyticsExtras(); with no user, the event goes out with only
        // those extras.
        Bundle extras = getAnalyticsExtras();
        if (this.user != null) {
            extras.putString("profile_user_id", this.user.id);
        }
        AppEventTracker.trackEvent(this, Event.Name.PROFILE_DETAIL_VIEW, extras);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Spacing comes from the grid vertical and horizontal margin dimensions, in pixels.
        return new UserProfileGridItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.grid_vertical_margin), getResources().getDimensionPixelSize(R.dimen.grid_horizontal_margin));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume, so it holds whenever the fragment returns to the foreground.
        this.adapter.setToolbarFixed(true);
    }
}
