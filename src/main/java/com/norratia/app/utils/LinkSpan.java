/*
 * Clickable text span that opens its url field through a VIEW intent; the superclass only keeps
 * linkUrl.
 */
package com.norratia.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

final class LinkSpan extends URLSpan {

    final String url;

    LinkSpan(
            final String linkUrl,
            final String url) {

        super(linkUrl);
        this.url = url;
    }

    @Override public void onClick(
            final View v) {

        try {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (final Exception e) {
            Log.w(TextFormatter.TAG, "Could not launch activity for URL " + url, e);
        }
    }
}
