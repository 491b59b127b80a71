package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norratia.app.R;
import com.norratia.app.activity.LoginActivity;
import com.norratia.app.experiment.LoginModalExperiment;
import com.norratia.app.utils.LastTabUtils;

/**
 * First screen of LoginActivity: create a profile, log in, or skip to the app. The other two
 * screens replace this one in the activity's container and come back to it on back.
 */
public class WelcomeFragment extends Fragment {

    @Bind(R.id.welcome_skip_button) View skipButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        ButterKnife.bind(this, view);

        // In the no-skip experiment the user must log in or create a profile.
        if (LoginModalExperiment.Mode.NO_SKIP == LastTabUtils.getLoginModalMode()) {
            skipButton.setVisibility(View.GONE);
        }

        // In the no-login-modal experiment an app launch goes straight on to the app.
        Bundle args = getArguments();
        if (args != null && args.getBoolean("arg_is_app_launch", false) && args.getBoolean("experiment_no_login_modal", false)) {
            view.post(new WelcomeFinishRunnable(this));
        }
        return view;
    }

    @OnClick(R.id.welcome_create_profile_button) void pushCreateProfileFragment() {
        pushFragment(new CreateProfileFragment());
    }

    @OnClick(R.id.welcome_login_button) void pushLoginFragment() {
        pushFragment(new LoginFragment());
    }

    /**
     * LoginActivity.finish() opens the main screen unless the login was opened with a back button.
     */
    @OnClick(R.id.welcome_skip_button) void skip() {
        getActivity().finish();
    }

    private void pushFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right)
            .replace(((LoginActivity) getActivity()).getContainerId(), fragment, fragment.getClass().getName())
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
