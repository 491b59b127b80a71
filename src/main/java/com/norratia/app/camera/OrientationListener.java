/*
 * While CameraPreview has it enabled, reapplies the preview transform at the texture view's
 * current size on each reported orientation change.
 */
package com.norratia.app.camera;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {

    final CameraPreview owner;

    OrientationListener(CameraPreview owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (owner.textureView != null) {
            owner.configureTransform(owner.textureView.getWidth(), owner.textureView.getHeight());
        }
    }
}
