/*
 * Re-pins the faceKam to a top corner of the broadcast panel on each layout change of the panel,
 * while the panel is shown and not hiding. It uses the top right in landscape and the top left
 * otherwise, based on the presenter's last known orientation.
 */
package com.norratia.app.broadcast.control;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

class AttachedLayoutListener implements View.OnLayoutChangeListener {
    final BroadcastPresenter presenter;

    AttachedLayoutListener(BroadcastPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only while the panel is showing
        if (presenter.view.panelView.isVisible() && !presenter.view.panelView.isHiding()) {
            // pin to the corner for the current orientation
            final Rect panelRect = new Rect(left, top, right, bottom);
            // This is the same corner minimizeToCorner animates to when the panel opens, so a
            // relayout keeps the faceKam where the opening animation put it.
            PanelPosition rotatePosition =
                    (presenter.lastOrientation == Configuration.ORIENTATION_LANDSCAPE)
                            ? PanelPosition.TOP_RIGHT : PanelPosition.TOP_LEFT;

            final Point point = presenter.computeCornerPosition(panelRect, rotatePosition);
            // Move the faceKam to the new position.
            presenter.view.faceKamView.setPosition(point.x, point.y);
        }
    }
}
