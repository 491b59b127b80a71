/*
 * Connects a PopupPanelView to its inflated layout: bind looks up each required view by id in
 * source, stores it in the target's matching field (casting where the field is narrower than
 * View), and installs debouncing click listeners that call four of the target's handler methods.
 * unbind nulls the same ten fields. bind has to run before any code reads those fields.
 */
package com.norratia.app.view.broadcast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norratia.app.R;

public class PopupPanelView$$ViewBinder<T extends PopupPanelView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so every one of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.floating_panel_wrapper, "field 'mPanelWrapper'");
        target.mPanelWrapper = finder.castView(view, R.id.floating_panel_wrapper, "field 'mPanelWrapper'");
        view = finder.findRequiredView(source, R.id.panel_modes_container, "field 'mPanelModesContainer' and method 'panelClick'");
        target.mPanelModesContainer = finder.castView(view, R.id.panel_modes_container, "field 'mPanelModesContainer'");
        // The listener holds the final target, so clicks keep reaching its handlers.
        // DebouncingOnClickListener drops further clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.panelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.broadcast_panel_indicator, "field 'mStatusIndicator'");
        target.mStatusIndicator = finder.castView(view, R.id.broadcast_panel_indicator, "field 'mStatusIndicator'");
        view = finder.findRequiredView(source, R.id.viewCountTextView, "field 'mViewCountTextView'");
        target.mViewCountTextView = finder.castView(view, R.id.viewCountTextView, "field 'mViewCountTextView'");
        view = finder.findRequiredView(source, R.id.heartCountTextView, "field 'mHeartCountTextView'");
        target.mHeartCountTextView = finder.castView(view, R.id.heartCountTextView, "field 'mHeartCountTextView'");
        view = finder.findRequiredView(source, R.id.durationTextView, "field 'mDurationTextView'");
        target.mDurationTextView = finder.castView(view, R.id.durationTextView, "field 'mDurationTextView'");
        view = finder.findRequiredView(source, R.id.broadcast_panel_close_button, "field 'mPanelCloseButton' and method 'closePanel'");
        // The field is declared as a plain View, so the found view is stored without castView.
        target.mPanelCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closePanel();
            }
        });
        view = finder.findRequiredView(source, R.id.settings_mode, "field 'mSettingsTab' and method 'settingsModeClick'");
        target.mSettingsTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingsModeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.stop_mode, "field 'mStopStreamingTab' and method 'stopStreamingModeClick'");
        target.mStopStreamingTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopStreamingModeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.broadcast_panel_viewpager, "field 'mBroadcastPanelViewPager'");
        // castView fails, naming the field, if the found view is not of the field's declared type
        // (a ViewPager here).
        target.mBroadcastPanelViewPager = finder.castView(view, R.id.broadcast_panel_viewpager, "field 'mBroadcastPanelViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.mPanelWrapper = null;
        target.mPanelModesContainer = null;
        target.mStatusIndicator = null;
        target.mViewCountTextView = null;
        target.mHeartCountTextView = null;
        target.mDurationTextView = null;
        target.mPanelCloseButton = null;
        target.mSettingsTab = null;
        target.mStopStreamingTab = null;
        target.mBroadcastPanelViewPager = null;
    }
}
