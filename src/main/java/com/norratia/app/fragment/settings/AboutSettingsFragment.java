/*
 * Shows the About settings page: onCreateView inflates the layout, fills the version and build
 * text, fades the logo, texts and buttons in one after another, and hooks the two buttons to click
 * listeners built with this fragment. showWebPage stacks a WebPageFragment over the settings root
 * with slide animations and a back stack entry, so pressing back pops it off again.
 */
package com.norratia.app.fragment.settings;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.fragment.WebPageFragment;
import com.norratia.app.view.utils.SelfViewTosserLayout;

public class AboutSettingsFragment extends Fragment {

  @Bind(R.id.heartTosserLayout)   SelfViewTosserLayout heartTosserLayout;
  @Bind(R.id.logoImageView)         ImageView                          logoImageView;
  @Bind(R.id.norratiaPlusVersionTextView) TextView                           norratiaPlusVersionTextView;
  @Bind(R.id.copyrightTextView)    TextView                           copyrightTextView;
  @Bind(R.id.buildInfoTextView)    TextView                           buildInfoTextView;
  @Bind(R.id.buttonsContainer)     ViewGroup                          buttonsContainer;
  @Bind(R.id.termsOfServiceButton) Button                             termsOfServiceButton;
  @Bind(R.id.privacyPolicyButton)  Button                             privacyPolicyButton;

  /**
   * Does nothing when the fragment is detached, since there is then no activity whose fragment
   * manager could host the page.
   */
  void showWebPage(String url, boolean followLinks) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      Fragment fragment = WebPageFragment.newInstance(url, followLinks);
      // The page is added rather than replaced, so this screen stays underneath; the back stack
      // entry lets the slide-down pop animation run when the page is removed.
      activity.getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(
              R.anim.slide_up,
              R.anim.slide_down,
              R.anim.slide_up,
              R.anim.slide_down
          )
          .add(R.id.settings_root, fragment, null)
          .addToBackStack((String) null)
          .commit();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings_about, container, false);
    ButterKnife.bind(this, view);

    norratiaPlusVersionTextView.setText("Norratia 1.7");
    buildInfoTextView.setText("Wed Dec 16 14:06:33 PST 2015 --- 38 --- 93c3a01");

    // Every faded view starts fully transparent so nothing flashes at full opacity before its
    // animator reaches it.
    logoImageView.setAlpha(0f);
    norratiaPlusVersionTextView.setAlpha(0f);
    copyrightTextView.setAlpha(0f);
    buildInfoTextView.setAlpha(0f);
    buttonsContainer.setAlpha(0f);

    ObjectAnimator fadeLogo = ObjectAnimator.ofFloat(logoImageView, "alpha", 0f, 1f).setDuration(500);
    ObjectAnimator fadeTitle = ObjectAnimator.ofFloat(norratiaPlusVersionTextView, "alpha", 0f, 1f).setDuration(500);
    ObjectAnimator fadeCopyright = ObjectAnimator.ofFloat(copyrightTextView, "alpha", 0f, 1f).setDuration(500);
    ObjectAnimator fadeBuildInfo = ObjectAnimator.ofFloat(buildInfoTextView, "alpha", 0f, 1f).setDuration(500);
    ObjectAnimator buttonsContainerInfo =ObjectAnimator.ofFloat(buttonsContainer, "alpha", 0f, 1f).setDuration(500);

    AnimatorSet fadeIn = new AnimatorSet();
    // Chaining before() makes the five fades strictly sequential: at 500 ms each, the whole
    // sequence takes 2500 ms, and the buttons start appearing at 2000 ms.
    fadeIn.play(fadeLogo).before(fadeTitle);
    fadeIn.play(fadeTitle).before(fadeCopyright);
    fadeIn.play(fadeCopyright).before(fadeBuildInfo);
    fadeIn.play(fadeBuildInfo).before(buttonsContainerInfo);
    fadeIn.start();

    termsOfServiceButton.setOnClickListener(new AboutTermsClickListener(this));
    privacyPolicyButton.setOnClickListener(new AboutPrivacyClickListener(this));

    return view;
  }

  /**
   * Unbinding after super clears the view fields so the fragment holds no views once its hierarchy
   * is gone.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
