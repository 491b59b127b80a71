/*
 * Opens the privacy policy page through the fragment's showWebPage on each tap, passing false as
 * the second argument.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

class AboutPrivacyClickListener implements View.OnClickListener {
  final AboutSettingsFragment fragment;

  AboutPrivacyClickListener(AboutSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showWebPage("https://www.videoapp.example/privacy/", false);
  }
}
