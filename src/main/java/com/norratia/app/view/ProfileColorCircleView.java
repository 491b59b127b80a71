/*
 * An ImageView drawn as a colour-tinted circle that animates between the selected and unselected
 * bubble sizes. setImageResource takes a colour resource, not a drawable, and uses it to tint a
 * circle shape.
 */
package com.norratia.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norratia.app.R;
import com.norratia.app.view.utils.SizeAnimation;

public class ProfileColorCircleView extends ImageView {

    public ProfileColorCircleView(Context context) {
        super(context);
    }

    public ProfileColorCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void animate(boolean enableSelect) {
        // reset alpha and size
        setAlpha(enableSelect ? 1.0f : 0.5f);

        int startSize;
        if (enableSelect) {
            // The animation starts at the opposite size, so selecting grows from the unselected
            // size to the selected one over 300 ms, and deselecting shrinks back the other way.
            startSize = getResources().getDimensionPixelSize(R.dimen.profile_color_bubble_unselected_size);
        } else {
            startSize = getResources().getDimensionPixelSize(R.dimen.profile_color_bubble_selected_size);
        }

        SizeAnimation anim = new SizeAnimation(this,
                startSize,
                enableSelect ? getResources().getDimensionPixelSize(R.dimen.profile_color_bubble_selected_size) : getResources().getDimensionPixelSize(R.dimen.profile_color_bubble_unselected_size));
        anim.setDuration(300);
        startAnimation(anim);
    }

    @Override
    public void setImageResource(int resId) {
        // resId is read as a colour resource, and MULTIPLY tints the circle shape with that
        // colour.
        Resources res = getContext().getResources();
        Drawable drawable = res.getDrawable(R.drawable.transparent_circle);
        // mutate lets the colour filter change only this view's copy of the circle drawable.
        drawable.mutate().setColorFilter(res.getColor(resId), PorterDuff.Mode.MULTIPLY);
        setImageDrawable(drawable);
    }


}
