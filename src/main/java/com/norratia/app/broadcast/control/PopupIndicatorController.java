/*
 * Keeps the face cam view and the popup panel showing the same live, offline or standby status.
 * Each show method changes both views, face cam first, and the context is the panel view's
 * context.
 */
package com.norratia.app.broadcast.control;

import android.content.Context;

import com.norratia.app.view.broadcast.FaceKamView;
import com.norratia.app.view.broadcast.PopupPanelView;

public class PopupIndicatorController {
    public FaceKamView faceKamView;
    public PopupPanelView panelView;

    public PopupIndicatorController(PopupPanelView popupPanelView, FaceKamView faceKamView) {
        this.panelView = popupPanelView;
        this.faceKamView = faceKamView;
    }

    public void showLiveIndicator() {
        this.faceKamView.changeToLiveIndicator();
        this.panelView.setStatusIndicatorLive();
    }

    public void showOfflineIndicator() {
        this.faceKamView.changeToOfflineIndicator();
        this.panelView.setStatusIndicatorOffline();
    }

    public void showStandbyIndicator() {
        this.faceKamView.changeToStandbyIndicator();
        this.panelView.setStatusIndicatorStandby();
    }

    public Context getContext() {
        return this.panelView.getContext();
    }
}
