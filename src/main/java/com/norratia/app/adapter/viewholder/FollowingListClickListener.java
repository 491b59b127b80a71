/*
 * Opens the list of users that the profile's user follows. It matches the follower-list listener
 * except for the FOLLOWING list type: the fragment gets the user id, list type and fixed-toolbar
 * flag, and is stacked over the content view with slide animations and a back-stack entry.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

import com.norratia.app.R;
import com.norratia.app.fragment.UserListFragment;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event.UserListType;

class FollowingListClickListener implements View.OnClickListener {
    final SelfProfileHeaderViewHolder holder;
    final User user;

    FollowingListClickListener(SelfProfileHeaderViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A new fragment is made on each tap, so repeated taps stack several list fragments under
        // the same tag.
        UserListFragment userListFeedFragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FEED_ID", user.id);
        bundle.putSerializable("LIST_TYPE", UserListType.FOLLOWING);
        bundle.putBoolean("arg_fixed_toolbar", true);
        userListFeedFragment.setArguments(bundle);

        ((android.support.v4.app.FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                .add(android.R.id.content, userListFeedFragment, UserListFragment.TAG)
                .addToBackStack(UserListFragment.TAG).commit();
    }
}
