/*
 * Abstract fragment that shows an endlessly paged, swipe-refreshable recycler list under an
 * optional toolbar. onCreateView inflates and binds the views, reads the toolbar flags from the
 * arguments, sets the toolbar's opacity and the refresh spinner's offset, then gets an adapter and
 * a loader from the subclass and wires them together with pagination off. Pagination is switched
 * on and the first reload runs in onCreateAnimation when there is no transition animation;
 * otherwise that is left to the attached listener. onRefresh and onFirstPageLoaded toggle the
 * spinner around each reload, and the slide animators move the toolbar container vertically.
 */
package com.norratia.app.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.FirstPageListener;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.view.DynamicRecyclerView;
import com.norratia.app.view.utils.GridViewItemDecoration;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

/**
 * A paginated endless scrolling list of feed elements, dynamically rendered by a feed adapter.
 */
public abstract class PaginatedFeedFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, FirstPageListener {

    /**
     * The bound view fields are set by the generated binder in onCreateView and are null again
     * after onDestroyView.
     */
    @Bind(R.id.dynamicRecyclerView)
    protected DynamicRecyclerView dynamicRecyclerView;

    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.paginated_feed_fragment_action_bar)
    protected ViewGroup actionBarContainer;

    /**
     * Toolbar ViewGroup within actionBarContainer
     */
    @Bind(R.id.action_bar)
    protected ViewGroup actionBar;

    /**
     * Shadow view faded together with the toolbar
     */
    @Bind(R.id.toolbar_shadow)
    protected View dropShadow;

    @Bind(R.id.action_bar_title)
    protected TextView title;

    /**
     * Built in onCreateView by the subclass factories; the adapter takes this loader as its data
     * source.
     */
    protected PaginatedFeedAdapter adapter;
    protected PagedLoader presenter;

    /**
     * Kept so that a second request in the same direction while one is running does not start
     * another animator.
     */
    Animator slideInAnimator;
    Animator slideOutAnimator;

    /**
     * Defaults that apply when the arguments lack the matching keys.
     */
    boolean hasToolbar = true;
    boolean fixedToolbar = false;
    boolean slideAnimating = false;

    protected abstract PagedLoader createPresenter();

    protected abstract PaginatedFeedAdapter createAdapter();

    public DynamicRecyclerView getRecyclerView() {
        return dynamicRecyclerView;
    }

    /**
     * Builds a fresh bundle on each call, so callers may add to it without touching the fragment
     * arguments; it is empty when there are no arguments, no key, or a null stored bundle.
     */
    protected Bundle getAnalyticsExtras() {
        Bundle analyticsExtras = new Bundle();

        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("arg_analytics_extras")) {
            Bundle argsExtras = arguments.getBundle("arg_analytics_extras");
            if (argsExtras != null) {
                analyticsExtras.putAll(argsExtras);
            }
        }

        return analyticsExtras;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_paginated_feed, container, false);
        ButterKnife.bind(this, root);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Each missing key keeps the field's current value as its default.
            hasToolbar = arguments.getBoolean("arg_has_toolbar", hasToolbar);
            fixedToolbar = arguments.getBoolean("arg_fixed_toolbar", fixedToolbar);
        }

        // Configure the action bar
        actionBarContainer.setVisibility(hasToolbar ? View.VISIBLE : View.GONE);
        // A fixed toolbar starts fully opaque, otherwise fully transparent.
        setScreenLoadTime(fixedToolbar ? 1.0f : 0.0f);

        // The layout must contain the back button inside the container, or findViewById returns
        // null and this call throws.
        actionBarContainer.findViewById(R.id.action_bar_back).setOnClickListener(new BackClickListener(this));

        // Configure the swipe refresh layout
        final int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.tabsSubHeight);
        int refreshEnd = getResources().getDimensionPixelSize(R.dimen.refreshEnd);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner scales in only when the toolbar is not fixed; its end offset is refreshEnd,
        // plus tabsSubHeight only when a toolbar is shown and fixed.
        swipeRefreshLayout.setProgressViewOffset(!fixedToolbar, 0, refreshEnd +
            ((hasToolbar && fixedToolbar) ? toolbarHeight : 0));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor));

        if (fixedToolbar) {
            // Pushes the list below a fixed toolbar, using the same height as the spinner offset.
            swipeRefreshLayout.setPadding(0, toolbarHeight, 0, 0);
        }

        adapter = createAdapter();
        presenter = createPresenter();

        adapter.setListener(this);
        adapter.setDataSource(presenter);
        // Paging stays off until onCreateAnimation or its listener enables it.
        adapter.setPaginationEnabled(false);
        adapter.setFragment(this);

        // Attach the adapter, span lookup, item decoration and scroll listener
        dynamicRecyclerView.setAdapter(adapter);
        dynamicRecyclerView.setSpanSizeLookup(createSpanSizeLookup());
        dynamicRecyclerView.addItemDecoration(createItemDecoration());
        dynamicRecyclerView.addOnScrollListener(new FeedScrollListener(this));

        return root;
    }

    /**
     * Despite its name, this sets the toolbar's opacity; the null checks let it run on views that
     * are not bound.
     */
    void setScreenLoadTime(float alpha) {

        // Maps 0 to 1 onto 0 to 255 with truncation, e.g. 0.5 gives 127.
        int backgroundAlpha = (int) (alpha * 255.0f);

        if (actionBar != null && actionBar.getBackground() != null) {
            // mutate keeps the alpha change from spreading to other views that share the
            // drawable's state.
            actionBar.getBackground().mutate().setAlpha(backgroundAlpha);
        }

        if (dropShadow != null) {
            dropShadow.setAlpha(alpha);
        }

        if (title != null) {
            title.setAlpha(alpha);
        }
    }

    protected void setActionBarColor(int color) {
        actionBarContainer.findViewById(R.id.action_bar)
            .setBackgroundColor(color);
    }

    protected void setActionBarColorRes(int colorRes) {
        setActionBarColor(getResources().getColor(colorRes));
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new GridViewItemDecoration(
            getResources().getDimensionPixelSize(R.dimen.grid_vertical_margin),
            getResources().getDimensionPixelSize(R.dimen.grid_horizontal_margin));
    }

    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new PaginatedFeedSpanSizeLookup(dynamicRecyclerView);
    }

    protected void setTitleText(String titleText) {
        ((TextView) actionBarContainer.findViewById(R.id.action_bar_title)).setText(titleText);
    }

    protected void tintActionBar(int textColorRes) {
        int textColor = getResources().getColor(textColorRes);
        ((TextView) actionBarContainer.findViewById(R.id.action_bar_title)).setTextColor(textColor);
        ((ImageView) actionBarContainer.findViewById(R.id.action_bar_back)).setColorFilter(
            textColor, PorterDuff.Mode.MULTIPLY);
    }

    protected void setActionMenuClickListener(View.OnClickListener clickListener) {
        actionBar.findViewById(R.id.action_bar_action_menu).setOnClickListener(clickListener);
    }

    protected void hideActionMenu(int visibility) {
        actionBar.findViewById(R.id.action_bar_action_menu).setVisibility(View.GONE);
    }

    /**
     * Uses the nextAnim resource when the superclass supplies no animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        if (animation != null) {
            animation.setAnimationListener(new ToolbarAnimationListener(this));
        } else {
            // With no animation to wait for, paging is enabled and the first load starts at once.
            adapter.setPaginationEnabled(true);
            onRefresh();
        }
        return animation;
    }

    @Override
    public void onResume() {
        super.onResume();

        adapter.setResumed(true);
    }

    @Override
    public void onRefresh() {

        // reload reports whether a load actually began; while it runs the spinner shows and swipe
        // is disabled so a second pull cannot fire, and a false result clears the spinner.
        final boolean didStartRefresh = presenter.reload();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(didStartRefresh);
            swipeRefreshLayout.setEnabled(!didStartRefresh);
        }
    }

    @Override
    public void onFirstPageLoaded() {

        // The check covers a first page that arrives after the view was unbound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    /**
     * Cancels the given animator if any and always clears slideAnimating.
     */
    void performAnimation(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
        slideAnimating = false;
    }

    /**
     * true slides the toolbar in and false slides it out; a running animator in the same direction
     * is left alone rather than restarted, and slideAnimating is set either way.
     */
    void updateEmptyMessageVisibility(boolean forward) {
        if (forward) {
            if (slideInAnimator == null || !slideInAnimator.isRunning()) {
                slideInAnimator = createSlideAnimator(true);
                slideInAnimator.start();
            }
        } else {
            if (slideOutAnimator == null || !slideOutAnimator.isRunning()) {
                slideOutAnimator = createSlideAnimator(false);
                slideOutAnimator.start();
            }
        }

        slideAnimating = true;
    }

    private Animator createSlideAnimator(boolean becomingVisible) {

        float start, end;

        // Showing runs from -tabsSubHeight to 0 and hiding from 0 to -tabsSubHeight; with a height
        // of 48 px, showing animates translationY from -48 to 0.
        start = (becomingVisible) ?
            -getResources().getDimensionPixelSize(R.dimen.tabsSubHeight) : 0;
        end = (!becomingVisible) ?
            -getResources().getDimensionPixelSize(R.dimen.tabsSubHeight) : 0;

        Animator slideAnimator = ObjectAnimator.ofFloat(actionBarContainer, "translationY", start, end);
        slideAnimator.addListener(new ToolbarAnimatorListener(this, becomingVisible));
        // Duration in milliseconds.
        slideAnimator.setDuration(150);

        return slideAnimator;
    }

}
