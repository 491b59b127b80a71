package com.norratia.app.fragment;

class WelcomeFinishRunnable implements Runnable {
    final WelcomeFragment fragment;

    WelcomeFinishRunnable(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override
    public void run() {
        // The activity is finished only when isResumed() passes; otherwise nothing happens.
        if (this.fragment.isResumed()) {
            this.fragment.getActivity().finish();
        }
    }
}
