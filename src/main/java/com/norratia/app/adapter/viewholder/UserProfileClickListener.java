/*
 * Opens UserProfileActivity from a hero-header user item. The intent carries analytics extras with
 * the holder's values and the item's column. A banner click for the item is then tracked.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.SessionUtils;

class UserProfileClickListener implements View.OnClickListener {
    final User user;
    final int position;
    final HeroHeaderUserViewHolder holder;
    final HeroFeedItem item;

    UserProfileClickListener(HeroHeaderUserViewHolder holder, int position, User user, HeroFeedItem item) {
        this.holder = holder;
        this.position = position;
        this.user = user;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        Intent userIntent = new Intent(v.getContext(), UserProfileActivity.class);
        Bundle analyticsExtras = new Bundle();
        holder.addAnalyticsExtras(analyticsExtras);
        analyticsExtras.putInt("video_list_col", position);
        userIntent.putExtra("arg_analytics_extras", analyticsExtras);

        // For the logged-in user's own profile, no user JSON is attached. Any other user,
        // including one with a null id or any user when logged out, is passed as JSON.
        if(SessionUtils.isLoggedIn() && user.id != null && user.id.equals(SessionUtils.getCurrentUser().id)) {
            v.getContext().startActivity(userIntent);
        } else {
            userIntent.putExtra("arg_user", new com.google.gson.Gson().toJson(user));
            v.getContext().startActivity(userIntent);
        }

        // The banner click is tracked after the activity start in either branch.
        holder.trackBannerClick(item, position);
    }

}
