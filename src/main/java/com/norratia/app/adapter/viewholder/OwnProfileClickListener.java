/*
 * Handles a tap on the drawer header's own-profile control. It builds analytics extras that give
 * the drawer as the view source and the own-profile action as the inducing action. A logged-in
 * session then opens UserProfileActivity with them; otherwise they go to the login screen with the
 * PROFILE engagement type.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.EngagementType;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.server.model.analytics.Event.InducingAction;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.ActivityNavigator;

class OwnProfileClickListener implements View.OnClickListener {
    final NavHeaderViewHolder holder;

    OwnProfileClickListener(NavHeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        Bundle analyticsExtras = new Bundle();
        analyticsExtras.putSerializable("view_source", ViewSource.DRAWER);
        analyticsExtras.putSerializable("inducing_action", InducingAction.OWN_PROFILE);

        if (SessionUtils.isLoggedIn()) {
            // Open user profile
            Intent userIntent = new Intent(holder.itemView.getContext(),
                    UserProfileActivity.class);

            // The same extras bundle serves both branches, so the profile screen and the login
            // screen see identical analytics values.
            userIntent.putExtra("arg_analytics_extras", analyticsExtras);

            // No user is put in the intent here; only the open_from_drawer flag is set.
            userIntent.putExtra("open_from_drawer", true);
            holder.itemView.getContext().startActivity(userIntent);
        } else {
            ActivityNavigator.openLoginActivity(v.getContext(),
                    EngagementType.PROFILE, analyticsExtras);
        }
    }
}
