/*
 * Calls EditProfileFragment.onSaveButtonViewClick() when the save view is clicked; the Butter
 * Knife debouncing base filters rapid repeat clicks before it calls doClick.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
* {@link butterknife.internal.DebouncingOnClickListener} bound to a {@link EditProfileFragment}.
*/
class EditProfileSaveClickListener extends DebouncingOnClickListener {
    final EditProfileFragment$$ViewBinder binder;
    final EditProfileFragment fragment;
    EditProfileSaveClickListener(EditProfileFragment$$ViewBinder binder, EditProfileFragment target) {
        this.binder = binder;
        fragment = target;
    }

    @Override public void doClick(View p0) {
    fragment.onSaveButtonViewClick();
    }
}
