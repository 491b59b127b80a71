package com.norratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.y;
import android.support.v7.a.r;
import android.widget.RelativeLayout;

import com.norratia.app.fragment.TabFragment;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.utils.OnBackPressedListener;

public class MainActivity extends r {

    private int containerId = 0;

    private TabFragment tabFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.a.a.a.c_2.a(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        containerId = ViewUtils.generateViewId();
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(containerId);

        setContentView(relativeLayout);

        tabFragment = new TabFragment();
        // Extras may be null; they are passed to the tab fragment unchanged.
        Bundle extras = getIntent().getExtras();

        tabFragment.g(extras);
        f().a()
                .a(containerId, tabFragment)
                .a();
    }

    /**
     * Only valid after onCreate; tabFragment is null before then.
     */
    public void setTabsEnabled(boolean enabled) {
        tabFragment.setPagingEnabled(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabFragment != null) {
            tabFragment.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the options menu each time the activity comes back.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        y fm = f();
        // Every listener is asked even after one handles back; the OR keeps the result true if any
        // did.
        for (Fragment fragment : fm.e()) {
            if (fragment instanceof OnBackPressedListener) {
                handled |= ((OnBackPressedListener) fragment).onBackPressed();
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }
}
