/*
 * Focus listener that passes each focus change, with the view and its new focus state, on to the
 * login fragment's editTextOutsideTouch.
 */
package com.norratia.app.fragment;

import android.view.View;

class LoginFocusListener implements View.OnFocusChangeListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment target;

    LoginFocusListener(LoginFragment$$ViewBinder binder, LoginFragment loginFragment) {
        this.binder = binder;
        this.target = loginFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.target.editTextOutsideTouch(view, hasFocus);
    }
}
