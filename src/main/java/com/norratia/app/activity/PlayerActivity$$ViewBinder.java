/*
 * Finds the five views that PlayerActivity declares with bind annotations and stores them in its
 * fields, then clears those fields on unbind. Each lookup is a required one, so a layout missing
 * any of these ids makes bind fail through the finder rather than leave a null field. The quoted
 * field names only label that failure.
 */
package com.norratia.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.parent, "field 'parentView'");
        target.parentView = finder.castView(view, R.id.parent, "field 'parentView'");
        view = finder.findRequiredView(source, R.id.root, "field 'aspectRatioFrameLayout'");
        target.aspectRatioFrameLayout = finder.castView(view, R.id.root, "field 'aspectRatioFrameLayout'");
        view = finder.findRequiredView(source, R.id.texture_view, "field 'textureView'");
        target.textureView = finder.castView(view, R.id.texture_view, "field 'textureView'");
        view = finder.findRequiredView(source, R.id.shutter, "field 'shutterView'");
        // The shutter field is a plain View, so no cast step is needed.
        target.shutterView = view;
        view = finder.findRequiredView(source, R.id.subtitles, "field 'subtitleView'");
        target.subtitleView = finder.castView(view, R.id.subtitles, "field 'subtitleView'");
    }

    @Override public void unbind(T target) {
        target.parentView = null;
        target.aspectRatioFrameLayout = null;
        target.textureView = null;
        target.shutterView = null;
        target.subtitleView = null;
    }
}
