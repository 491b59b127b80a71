/*
 * Handles clicks on the profile popup menu, where only the sign-out item has an effect. When
 * logged in, it records a PROFILE_LOGIN event with the logout callback as its source, then sends
 * the logout request with that same callback, and stops CaptureService if it is running.
 */
package com.norratia.app.fragment;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.norratia.app.R;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.service.CaptureService;
import com.norratia.app.utils.ForegroundDetector;
import com.norratia.app.utils.SessionUtils;

class ProfileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ProfileMenuClickListener menuClickListener;

    ProfileMenuItemClickListener(ProfileMenuClickListener profileMenuClickListener) {
        this.menuClickListener = profileMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_signout:
                // When no one is logged in, sign-out does nothing.
                if (SessionUtils.isLoggedIn()) {
                    AppEventTracker.trackEvent(this.menuClickListener.profile.logoutCallback, Event.Name.PROFILE_LOGIN);
                    AppServerClient.getAppServer().logout(this.menuClickListener.profile.logoutCallback);
                    // The capture service is stopped right after the request is sent, without
                    // waiting for the logout callback.
                    if (ForegroundDetector.isServiceRunning(CaptureService.class)) {
                        this.menuClickListener.profile.getActivity().stopService(new Intent(this.menuClickListener.profile.getActivity().getApplicationContext(), CaptureService.class));
                    }
                }
            // The sign-out case has no break and falls through here, so the method returns false
            // for every item.
            default:
                return false;
        }
    }
}
