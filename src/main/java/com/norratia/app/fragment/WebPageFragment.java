/*
 * Full-screen fragment that shows a web page. It builds its views in code: a WebView as root, with
 * a full-size FrameLayout on top that holds a centred spinner, which WebPageClient shows and hides
 * as pages load. The URL and the link-following flag travel in the fragment arguments set by
 * newInstance().
 */
package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.norratia.app.R;

public class WebPageFragment extends Fragment {
    ViewGroup contentContainer;

    public static WebPageFragment newInstance(String url, boolean followLinks) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("arg_url", url);
        args.putBoolean("arg_follow_links", followLinks);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView root = new WebView(container.getContext());
        this.contentContainer = new FrameLayout(container.getContext());
        // -1 is MATCH_PARENT, so the overlay covers the whole WebView.
        this.contentContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ProgressBar progress = new ProgressBar(container.getContext());
        progress.setIndeterminate(true);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the spinner keeps its natural size and
        // sits centred.
        progress.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        this.contentContainer.addView(progress);
        root.addView(this.contentContainer);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        root.setBackgroundColor(getResources().getColor(R.color.norratiaLightGray));
        Bundle args = getArguments();
        // Without "arg_url", nothing loads and no WebPageClient is set, so the spinner overlay is
        // never hidden; "arg_follow_links" falls back to false.
        if (args != null && args.containsKey("arg_url")) {
            root.setWebViewClient(new WebPageClient(this, getArguments().getBoolean("arg_follow_links", false)));
            root.loadUrl(getArguments().getString("arg_url"));
        }
        return root;
    }
}
