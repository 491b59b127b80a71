/*
 * Opens the follower list of a profile's user on tap by adding a UserListFragment over the
 * activity's content view. The fragment gets the user id as FEED_ID and the FOLLOWER list type,
 * and slides in and out. It is added to the back stack under its tag, so Back removes it.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

import com.norratia.app.R;
import com.norratia.app.fragment.UserListFragment;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;

class FollowersClickListener implements View.OnClickListener {
    final UserProfileHeaderViewHolder viewHolder;
    final User user;

    FollowersClickListener(UserProfileHeaderViewHolder userProfileHeaderViewHolder, User user) {
        this.viewHolder = userProfileHeaderViewHolder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        UserListFragment userListFeedFragment = new UserListFragment();
        Bundle bundle = new Bundle();
        // The user captured at construction must be non-null, because its id becomes the feed to
        // list.
        bundle.putString("FEED_ID", this.user.id);
        bundle.putSerializable("LIST_TYPE", Event.UserListType.FOLLOWER);
        bundle.putBoolean("arg_fixed_toolbar", true);
        // The view's context must be an android.support.v4.app.FragmentActivity, or the cast below throws.
        userListFeedFragment.setArguments(bundle);
        ((android.support.v4.app.FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down).add(android.R.id.content, userListFeedFragment, UserListFragment.TAG).addToBackStack(UserListFragment.TAG).commit();
    }
}
