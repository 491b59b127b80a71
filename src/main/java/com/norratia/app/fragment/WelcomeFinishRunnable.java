package com.norratia.app.fragment;

class WelcomeFinishRunnable implements Runnable {
    final WelcomeFragment fragment;

    WelcomeFinishRunnable(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override
    public void run() {
        // The activity is finished only when p() passes; otherwise nothing happens.
        if (this.fragment.p()) {
            this.fragment.getActivity().finish();
        }
    }
}
