/*
 * Home feed built on the shared feed fragment. It refreshes itself when resumed fifteen minutes or
 * more after its last refresh, and it keeps the adapter's hero item in step with visibility.
 * setUserVisibleHint records visibility, onResume reapplies it, and onPause always turns the hero
 * off. Results from launched activities update a single video or stream in the adapter.
 */
package com.norratia.app.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.HomeFeedAdapter;
import com.norratia.app.adapter.StreamListener;
import com.norratia.app.adapter.VideoListener;
import com.norratia.app.browse.HomeFeedPresenter;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.Video;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

public class HomeFeedFragment extends BaseFeedFragment {
    private static final String TAG = HomeFeedFragment.class.getSimpleName();
    /**
     * This starts at 0, so the first onResume always refreshes, since the current time minus 0 is
     * far above 900000.
     */
    private long lastRefreshTime = 0;
    /**
     * This holds the last visibility hint so onResume can restore the hero state after onPause
     * forced it off.
     */
    private boolean visibleToUser = false;

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // The three numbers go to PaginatedFeedSpanSizeLookup as given, and GameDetailFragment
        // passes a different pair.
        return new PaginatedFeedSpanSizeLookup(this.dynamicRecyclerView, 0, 1, 3);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The time is stamped after the base refresh starts. It is what onResume measures its
        // interval from. Thumbnail prefetch assumes the adapter is the HomeFeedAdapter from
        // createAdapter.
        this.lastRefreshTime = System.currentTimeMillis();
        ((HomeFeedAdapter) this.adapter).prefetchThumbnails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && data != null) {
            Video theVideo;
            // The else-if means a result carrying both extras updates only the video.
            if (data.hasExtra("result_video")) {
                theVideo = new Gson().fromJson(data.getStringExtra("result_video"), Video.class);
                if (this.adapter instanceof VideoListener) {
                    ((VideoListener) this.adapter).onVideoUpdated(theVideo);
                }
            } else if (data.hasExtra("result_stream")) {
                Stream theStream = new Gson().fromJson(data.getStringExtra("result_stream"), Stream.class);
                if (this.adapter instanceof StreamListener) {
                    ((StreamListener) this.adapter).onStreamUpdated(theStream);
                }
            }
        }
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        return new HomeFeedAdapter(this.dynamicRecyclerView, this.swipeRefreshLayout);
    }

    @Override
    protected PagedLoader createPresenter() {
        return new HomeFeedPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // The hint can arrive before the adapter is created. The value is still stored, so
        // onResume applies it later.
        if (this.adapter != null) {
            ((HomeFeedAdapter) this.adapter).setHeroVisible(isVisibleToUser);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new HomeFeedItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.grid_vertical_margin), getResources().getDimensionPixelSize(R.dimen.grid_horizontal_margin));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh when the feed was last loaded 15 minutes ago or earlier
        if (System.currentTimeMillis() - this.lastRefreshTime >= 900000L) {
            onRefresh();
        }
        ((HomeFeedAdapter) this.adapter).setHeroVisible(this.visibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((HomeFeedAdapter) this.adapter).setHeroVisible(false);
    }
}
