/*
 * Maps three drawer icon drawables to the values 0, 1 and 2; an unlisted icon reads back as 0.
 */
package com.norratia.app.adapter.viewholder;

import android.util.SparseIntArray;

import com.norratia.app.R;

final class NavIconMap extends SparseIntArray {
    NavIconMap() {
        put(R.drawable.nav_video_24dp, 0);
        put(R.drawable.nav_search_icon_24dp, 1);
        put(R.drawable.nav_settings_icon_24dp, 2);
    }
}
