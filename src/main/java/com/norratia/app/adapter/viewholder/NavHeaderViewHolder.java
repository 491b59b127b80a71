/*
 * Fills the navigation drawer header from the current session. For a logged-in account it shows
 * the avatar, username, email and a profile-colour background. Otherwise it shows a generic icon,
 * a create-profile prompt and the app's green background. In both cases the header gets an
 * OwnProfileClickListener bound to this holder.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.model.DrawerItem;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.view.UserProfileCircleView;

public class NavHeaderViewHolder extends BaseViewHolder<DrawerItem> {

    @Bind(R.id.nav_profile_icon)
    public ImageView navProfileIcon;
    @Bind(R.id.nav_profile_circle_view)
    public UserProfileCircleView navProfileCircleView;
    @Bind(R.id.nav_user_tagline)
    public TextView navUserTagline;
    @Bind(R.id.nav_username_textview)
    public TextView navUserNameTextView;
    @Bind(R.id.nav_useremail_textview)
    public TextView navUserEmailTextView;
    @Bind(R.id.navigation_drawer_layout)
    public FrameLayout navigationDrawerHeader;

    public NavHeaderViewHolder(View itemLayoutView) {
        super(itemLayoutView);

        ButterKnife.bind(this, itemLayoutView);
    }

    @Override
    public void bind(DrawerItem model, int position) {
        // The session account is turned into a User so the circle view and getProfileColorIntFrom,
        // which both take a User, can be fed from it.
        if (SessionUtils.isLoggedIn()) {
            User user = new User.Builder()
                    .fromAccount(SessionUtils.getAccount())
                    .build();

            // Both branches set the visibility of the same four views, so the header shows the
            // right set whichever state it was bound in before.
            navProfileIcon.setVisibility(View.GONE);
            navProfileCircleView.setUser(user);
            navProfileCircleView.setVisibility(View.VISIBLE);
            Account account = SessionUtils.getAccount();

            navUserNameTextView.setVisibility(View.VISIBLE);
            navUserEmailTextView.setVisibility(View.VISIBLE);
            // The tagline is cleared because the logged-out branch fills it with the
            // create-profile prompt.
            navUserTagline.setText("");
            navUserEmailTextView.setText(account.email);
            // A null or empty username leaves the name text as it was.
            if (account.username != null && account.username.length() > 0) {
                navUserNameTextView.setText(account.username);
            }

            int profileColorDecimal = User.getProfileColorIntFrom(user);
            navigationDrawerHeader.setBackgroundColor(profileColorDecimal);
        } else {
            navUserTagline.setText(itemView.getContext().getResources().getString(R.string.CreateProfilePrompt));
            navProfileIcon.setVisibility(View.VISIBLE);
            navProfileCircleView.setVisibility(View.GONE);
            navUserNameTextView.setVisibility(View.GONE);
            navUserEmailTextView.setVisibility(View.GONE);
            navigationDrawerHeader.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.norratiaGreen));
        }

        // Set after either branch, so the header is clickable whether or not a session exists.
        navigationDrawerHeader.setOnClickListener(new OwnProfileClickListener(this));
    }
}
