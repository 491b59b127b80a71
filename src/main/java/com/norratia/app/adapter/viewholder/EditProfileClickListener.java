/*
 * Opens the profile editor when the header's edit control is tapped. It builds an edit-profile
 * fragment from the user's id, tagline and profile color, and adds it over the activity's content
 * view with slide animations. It also adds a back-stack entry, so Back removes it again.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import com.norratia.app.R;
import com.norratia.app.fragment.EditProfileFragment;
import com.norratia.app.fragment.TwoStringCallback;
import com.norratia.app.server.model.User;

class EditProfileClickListener implements View.OnClickListener {
    final SelfProfileHeaderViewHolder holder;
    final User user;

    EditProfileClickListener(SelfProfileHeaderViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        EditProfileFragment fragment = EditProfileFragment.newInstance(user.id, user.tagline,
                user.profile_color);
        // The list adapter is cast to TwoStringCallback, so the adapter behind this holder's
        // RecyclerView must implement that interface; the fragment reports profile changes back
        // through it.
        fragment.setOnProfileChangeListener((TwoStringCallback)holder.recyclerView
                .getAdapter());
        ((android.support.v4.app.FragmentActivity) v.getContext())
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up,
                        R.anim.slide_down)
                .add(android.R.id.content, fragment, EditProfileFragment.TAG)
                .addToBackStack(EditProfileFragment.TAG)
                .commit();
    }
}
