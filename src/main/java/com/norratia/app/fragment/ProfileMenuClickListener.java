package com.norratia.app.fragment;

import android.view.View;
import android.widget.PopupMenu;

import com.norratia.app.R;

/**
 * The profile action-bar menu button. On the user's own profile (ProfileFragment) the menu offers
 * sign-out; on another user's profile (UserProfileFragment) it offers to report that user. Exactly one
 * of the two fields is set.
 */
class ProfileMenuClickListener implements View.OnClickListener {
    final ProfileFragment profile;
    final UserProfileFragment fragment;

    ProfileMenuClickListener(ProfileFragment profileFragment) {
        this.profile = profileFragment;
        this.fragment = null;
    }

    ProfileMenuClickListener(UserProfileFragment userProfileFragment) {
        this.profile = null;
        this.fragment = userProfileFragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        if (this.profile != null) {
            popupMenu.inflate(R.menu.menu_profile);
            popupMenu.setOnMenuItemClickListener(new ProfileMenuItemClickListener(this));
        } else {
            popupMenu.inflate(R.menu.menu_report_user);
            popupMenu.setOnMenuItemClickListener(new ReportUserMenuListener(this));
        }
        popupMenu.show();
    }
}
