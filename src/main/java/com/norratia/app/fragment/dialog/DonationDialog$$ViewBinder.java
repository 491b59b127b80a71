/*
 * Butter Knife binder that assigns DonationDialog's title, description and donate button fields
 * from the inflated layout, wires the donate click, and nulls the fields again on unbind.
 */
package com.norratia.app.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class DonationDialog$$ViewBinder<T extends DonationDialog> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so all three views must exist.
    view = finder.findRequiredView(source, R.id.donation_title, "field 'donationTitle'");
    target.donationTitle = finder.castView(view, R.id.donation_title, "field 'donationTitle'");
    view = finder.findRequiredView(source, R.id.donation_description, "field 'donationDescription'");
    target.donationDescription = finder.castView(view, R.id.donation_description, "field 'donationDescription'");
    view = finder.findRequiredView(source, R.id.donate_button, "field 'donateButton' and method 'onClickDonateButton'");
    target.donateButton = finder.castView(view, R.id.donate_button, "field 'donateButton'");
    // The click listener is built from this binder and the target dialog; its description string
    // names onClickDonateButton as the handler.
    view.setOnClickListener(new DonationDonateClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.donationTitle = null;
    target.donationDescription = null;
    target.donateButton = null;
  }
}
