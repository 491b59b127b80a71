/*
 * Binds TrashView's two @Bind fields: bind looks up the icon image and the intersect-area group by
 * id in source, casts them to the field types and assigns them, and unbind clears both.
 * ButterKnife.bind finds this class by the target's class name plus $$ViewBinder, so the two names
 * must stay in step.
 */
package com.norratia.app.view.broadcast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class TrashView$$ViewBinder<T extends TrashView> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.trashIconImageView, "field 'mTrashIconImageView'");
        target.mTrashIconImageView = finder.castView(view, R.id.trashIconImageView, "field 'mTrashIconImageView'");

        view = finder.findRequiredView(source, R.id.intersectArea, "field 'mInteractView'");
        target.mInteractView = finder.castView(view, R.id.intersectArea, "field 'mInteractView'");
    }

    @Override
    public void unbind(T target) {
        target.mTrashIconImageView = null;
        target.mInteractView = null;
    }
}
