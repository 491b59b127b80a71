/*
 * WebViewClient for WebPageFragment. It shows the fragment's loading overlay while a page loads
 * and hides it when loading finishes, and it decides whether links may navigate away.
 */
package com.norratia.app.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebPageFragment fragment;
    private boolean followLinks = false;

    public WebPageClient(WebPageFragment webPageFragment, boolean followLinks) {
        super();
        this.fragment = webPageFragment;
        this.followLinks = followLinks;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.fragment.contentContainer != null) {
            // 8 is View.GONE and 0 is View.VISIBLE; both callbacks do nothing while
            // contentContainer is null.
            this.fragment.contentContainer.setVisibility(8);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.fragment.contentContainer != null) {
            this.fragment.contentContainer.setVisibility(0);
        }
    }

    // Blocks navigation to other pages unless following links was requested
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True stops the WebView from loading the URL, and this method loads nothing in its place;
        // false lets the WebView load the URL.
        return !this.followLinks;
    }
}
