/*
 * Opens the terms of service page through the fragment's showWebPage on each tap, passing false as
 * the second argument.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

class AboutTermsClickListener implements View.OnClickListener {
  final AboutSettingsFragment fragment;

  AboutTermsClickListener(AboutSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showWebPage("https://www.videoapp.example/tos/", false);
  }
}
