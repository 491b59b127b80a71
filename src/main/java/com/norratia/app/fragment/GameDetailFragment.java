/*
 * Shows a paginated feed for one game, which arrives as JSON under "arg_game" in the fragment
 * arguments. onCreate parses that game before the base class setup runs. The adapter, the loader,
 * the action bar title and the analytics then all read it from the one field. Results from
 * launched activities are decoded from JSON and passed to the adapter when it implements the
 * matching listener. A view event is tracked on start, and again on stop with game details
 * attached.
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
import com.norratia.app.adapter.GameProfileFeedAdapter;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.StreamListener;
import com.norratia.app.adapter.VideoListener;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.browse.GameFeedLoader;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.GameUtils;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

public class GameDetailFragment extends PaginatedFeedFragment {
    private Game game;

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new PaginatedFeedSpanSizeLookup(this.dynamicRecyclerView, 0, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tintActionBar(R.color.norratiaDarkText);
        setActionBarColorRes(android.R.color.white);
        setTitleText(this.game.name);
        hideActionMenu(8);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The two extras are checked independently, so one result
        // carrying both a video and a stream updates both. HomeFeedFragment instead applies only
        // the video in that case.
        if (resultCode == -1 && data != null) {
            Video theVideo;
            Stream theStream;
            if (data.hasExtra("result_video")) {
                // Each extra holds a JSON string. A new Gson instance turns it back into the model
                // before the adapter is told about the change.
                theVideo = new Gson().fromJson(data.getStringExtra("result_video"), Video.class);
                if (this.adapter instanceof VideoListener) {
                    ((VideoListener) this.adapter).onVideoUpdated(theVideo);
                }
            }
            if (data.hasExtra("result_stream")) {
                theStream = new Gson().fromJson(data.getStringExtra("result_stream"), Stream.class);
                if (this.adapter instanceof StreamListener) {
                    ((StreamListener) this.adapter).onStreamUpdated(theStream);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Callers must supply arguments containing "arg_game". Without it, game stays null and
        // every later use of this.game throws.
        Bundle args = getArguments();
        if (args.containsKey("arg_game")) {
            this.game = new Gson().fromJson(args.getString("arg_game"), Game.class);
        }
        // game is assigned before super.onCreate, so it is in place whenever the base class goes
        // on to build the adapter or the loader.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        return new GameProfileFeedAdapter(this.dynamicRecyclerView, this.game, false);
    }

    @Override
    protected PagedLoader createPresenter() {
        return new GameFeedLoader(this.game);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppEventTracker.trackEvent(this, Event.Name.GAME_DETAIL_VIEW);
    }

    @Override
    public void onStop() {
        // Sends the same event name as onStart, with extra game fields attached.
        super.onStop();
        Bundle extras = getAnalyticsExtras();
        // "has_game" is sent as 1 or 0 only when the game has a Play Store id. "viewed_game_id" is
        // always put, even if it is null.
        if (this.game.play_store_id != null) {
            extras.putInt("has_game", GameUtils.isAppInstalled(this.game.play_store_id) ? 1 : 0);
        }
        extras.putString("viewed_game_id", this.game.game_primary_id);
        AppEventTracker.trackEventWithExtras(this, Event.Name.GAME_DETAIL_VIEW, extras);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Vertical and horizontal margins come from dimension resources in pixels. The decoration
        // then clears the side and top spacing for type-0 items.
        return new GameDetailItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.grid_vertical_margin), getResources().getDimensionPixelSize(R.dimen.grid_horizontal_margin));
    }
}
