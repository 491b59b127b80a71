/*
 * Bridges TextureView surface events to CameraPreview: a new surface starts the camera at that
 * size, a resize reapplies the transform, and returning true on destroy lets the view release the
 * SurfaceTexture.
 */
package com.norratia.app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    final CameraPreview owner;

    PreviewSurfaceListener(CameraPreview owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        owner.startCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        owner.configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Do nothing
    }
}
