/*
 * Runs a search screen made of an editable action-bar field above a three-tab pager of result
 * pages. onCreateView binds the views, then initActionBar styles the bar, focuses the field, wires
 * the back and clear buttons and builds the pager. Pressing the search key on the keyboard calls
 * performSearch, which passes the text to each fragment held in the pager adapter's map and logs a
 * SEARCH_PERFORMED event. The clear icon starts disabled and follows the field's text through an
 * Rx subscription. Each onStart logs a view-open event.
 */
package com.norratia.app.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.norratia.app.R;
import com.norratia.app.adapter.MainPagerAdapter;
import com.norratia.app.adapter.ViewPagerType;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.KeyboardUtils;
import com.norratia.app.view.DisableableViewPager;
import com.norratia.app.view.SlidingTabLayout;
import com.norratia.app.view.utils.OnBackPressedListener;

import java.util.Map;

public class SearchTabFragment extends Fragment implements
        OnBackPressedListener {

    @Bind(R.id.action_bar_back) ImageView actionBarBackButton;
    @Bind(R.id.action_bar_action_menu) ImageView actionbarClearView;
    @Bind(R.id.action_bar_title) EditText actionBarSearchEditText;
    @Bind(R.id.action_bar) LinearLayout actionbarLayout;
    @Bind(R.id.search_pager) DisableableViewPager mSearchPager;
    @Bind(R.id.searchTabs) SlidingTabLayout mSearchTabs;
    private MainPagerAdapter pagerAdapter;
    /**
     * Set together with tabTitles in setupTabs and passed to the adapter as the page count, 3
     * here.
     */
    private int tabCount;
    private CharSequence[] tabTitles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Must come before initActionBar, because every @Bind field stays null until this call
        // fills it.
        ButterKnife.bind(this, rootView);

        initActionBar();

        return rootView;
    }

    public void initActionBar() {
        actionbarLayout.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        final int actionBarHintColor = getResources().getColor(R.color.norratiaDrawerText);
        final int searchTermColor = getResources().getColor(R.color.SearchTermColor);

        actionBarSearchEditText.setHint(R.string.searchHintText);
        actionBarSearchEditText.setTextColor(searchTermColor);
        actionBarSearchEditText.setHintTextColor(actionBarHintColor);
        actionBarSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // The runnable is queued to run 50 ms later on the UI thread, so it runs after the
        // requestFocus call below, not before it.
        actionBarSearchEditText.postDelayed(new SearchKeyboardRunnable(this), 50);
        actionBarSearchEditText.requestFocus();


        final int backButtonColor = getResources().getColor(R.color.defaultDarkTextColor);
        actionBarBackButton.setColorFilter(backButtonColor, PorterDuff.Mode.MULTIPLY);
        actionBarBackButton.setOnClickListener(new SearchBackClickListener(this));

        setupClearButton();
        setupTabs();
    }

    public void performSearch(String search_text) {

        // Relies on the adapter being the MainPagerAdapter set in setupTabs, so setupTabs must
        // have run first.
        Map<Integer,Fragment> fragmentMap = ((MainPagerAdapter)mSearchPager.getAdapter()).getFragments();

        for (Map.Entry<Integer,Fragment> frag:fragmentMap.entrySet()) {
            // Every value in the map must be a SearchResultsFragment, since the cast throws on any
            // other fragment type. Null values are skipped.
            SearchResultsFragment fragment = (SearchResultsFragment)frag.getValue();
            if (fragment != null) {
                fragment.updateSearchTerms(search_text);
            }
        }

        // The raw query text, including an empty one, is logged under "search_text".
        Bundle bundle = new Bundle();
        bundle.putString("search_text", search_text);
        AppEventTracker.trackEvent(Event.Name.SEARCH_PERFORMED, bundle);
    }

    public void setupClearButton() {
        actionbarClearView.setImageResource(R.drawable.action_clear_24dp);
        // The button starts disabled and hidden because the field starts empty. While it is
        // disabled, clearSearchTerms only shows the keyboard.
        actionbarClearView.setEnabled(false);
        actionbarClearView.setVisibility(View.INVISIBLE);

        // Toggle clear icon based on whether there is text in the edittext view
        com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(actionBarSearchEditText)
                .map(new SearchTextValidator(this))
                .subscribe(new SearchClearVisibilityAction(this));
    }

    public void setupTabs() {
        // Array order fixes tab order: games is position 0, players 1 and videos 2.
        CharSequence titles [] = new String[] {
                getResources().getString(R.string.norratiaSearchGames),
                getResources().getString(R.string.norratiaSearchPlayers),
                getResources().getString(R.string.norratiaSearchVideos)
        };

        tabTitles = titles;
        tabCount = tabTitles.length;

        mSearchTabs.setDistributeEvenly(true);
        mSearchTabs.setCustomTabColorizer(new SearchTabColorizer(this));

        mSearchTabs.setCustomTabView(R.layout.tab_text_title, 0);

        // With three pages, no page has more than two neighbours, so a limit of 3 keeps every page
        // attached instead of letting the pager destroy pages that are off screen.
        mSearchPager.setOffscreenPageLimit(3);
        // Uses the activity's fragment manager, not this fragment's child manager, so the result
        // pages belong to the activity.
        pagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), tabTitles, tabCount, ViewPagerType.SEARCH_TYPE);
        mSearchPager.setAdapter(pagerAdapter);
        mSearchTabs.setViewPager(mSearchPager);
    }

    @OnEditorAction(R.id.action_bar_title)
    protected boolean searchEditorAction(int actionId) {
        // Returning false lets the editor run its default handling for any action other than
        // search.
        boolean handled = false;

        String search_text = actionBarSearchEditText.getText().toString();

        // getText().toString() yields a String, so pressing search on an empty field still calls
        // performSearch with "".
        if (actionId == EditorInfo.IME_ACTION_SEARCH && search_text != null) {
            performSearch(search_text);

            KeyboardUtils.hideKeyboard(actionBarSearchEditText, getActivity());
            handled = true;
        }

        return handled;
    }

    @OnClick(R.id.action_bar_action_menu)
    public void clearSearchTerms() {
        // The keyboard is shown on every tap, even when the field is already empty.
        KeyboardUtils.showKeyboard(actionBarSearchEditText, getActivity());

        if (actionbarClearView.isEnabled()) {
            // Clearing the text fires a text-change event, so the Rx subscription in
            // setupClearButton re-evaluates the empty field.
            actionBarSearchEditText.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes started, so returning to this screen logs
        // another VIEW_OPEN.
        Bundle bundle = new Bundle();
        bundle.putSerializable("view_type", Event.ViewType.SEARCH);
        AppEventTracker.trackEvent(Event.Name.VIEW_OPEN, bundle);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; the fragment does no back handling of its own.
        return false;
    }

}
