/*
 * Hosts the login and signup flow in a WelcomeFragment inside a programmatically created
 * container. The container's generated id is saved across recreation, so the restored fragment
 * lands in the same container. A launcher start adds the login-modal experiment mode and an
 * app-launch flag to the fragment's arguments, and arms a one-time A/B exposure event that
 * onResume logs. In NO_SKIP mode, back on the visible welcome screen while logged out ends this
 * activity and those below it with the same affinity. finish continues to MainActivity only when
 * the screen had no back button and the mode allows it.
 */
package com.norratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.norratia.app.R;
import com.norratia.app.analytics.AnalyticsTracker;
import com.norratia.app.fragment.WelcomeFragment;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.experiment.LoginModalExperiment;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.LastTabUtils;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.ViewUtils;

public class LoginActivity extends AppCompatActivity {

    /**
     * Zero means not yet assigned: onCreate treats a saved 0, or no saved state, as a cue to
     * generate a fresh id.
     */
    private int containerId = 0;
    /**
     * Read from the arg_has_back extra; when true, finish skips opening MainActivity.
     */
    private boolean hasBackButton = false;

    // Experimentation
    private boolean shouldSendAbExposure = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isPhone = getResources().getBoolean(R.bool.isPhone);
        if (isPhone) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        hasBackButton = getIntent().getBooleanExtra("arg_has_back", false);

        containerId = savedInstanceState != null ? savedInstanceState.getInt("state_container_id", 0) : 0;
        if (containerId == 0) {
            containerId = ViewUtils.generateViewId();
        }

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(containerId);

        setContentView(relativeLayout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Login/signup fragment
        final Intent intent = getIntent();
        Bundle bundle;

        if (intent.getExtras() == null) {
            bundle = new Bundle();
        }
        else {
            // The intent's own extras bundle becomes the fragment's arguments, with the launch
            // flags below added to it.
            bundle = intent.getExtras();
        }

        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getCategories() != null &&
            intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
            shouldSendAbExposure = true;
            boolean isNoLoginModalTest = LastTabUtils.getLoginModalMode() == LoginModalExperiment.Mode.NO_MODAL;
            bundle.putBoolean("experiment_no_login_modal", isNoLoginModalTest);

            // Marks that the app was opened from the launcher
            bundle.putBoolean("arg_is_app_launch", true);
        }
        // On recreation the fragment manager restores the existing WelcomeFragment into the same
        // container id, so adding one here would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new WelcomeFragment();
            fragment.setArguments(bundle);

            // The class-name tag is what onBackPressed looks the fragment up by.
            getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, WelcomeFragment.class.getName())
                .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_container_id", containerId);
    }

    @Override
    public void onBackPressed() {
        // backing out of WelcomeFragment in no_skip experiment should exit the app
        Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag(WelcomeFragment.class.getName());
        if (LoginModalExperiment.Mode.NO_SKIP == LastTabUtils.getLoginModalMode() &&
                !SessionUtils.isLoggedIn() &&
                welcomeFragment != null &&
                welcomeFragment.isVisible()) {
            super.finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Do not open MainActivity if the LoginActivity had a back button
        if (!hasBackButton) {
            // in the no_skip experiment, only open MainActivity once logged in
            if (LoginModalExperiment.Mode.NO_SKIP != LastTabUtils.getLoginModalMode() || SessionUtils.isLoggedIn()) {
                ActivityNavigator.openMainActivity(this);
            }
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Log A/B experiment impression
        if (shouldSendAbExposure) {
            Bundle extras = new Bundle();
            extras.putSerializable("login_modal_experiment", LastTabUtils.getLoginModalMode());
            extras.putSerializable("app_session_id", AnalyticsTracker.getSessionId());
            AnalyticsTracker.logEvent(Event.Name.AB_EXPOSURE, extras);
            // Cleared after the first log so later resumes of the same instance do not repeat the
            // exposure.
            shouldSendAbExposure = false;
        }
    }

    public int getContainerId() {
        return containerId;
    }

}
