/*
 * An ImageView that shows a HeartDrawable and reacts to clicks according to its mode. It registers
 * itself as its own click listener and keeps any listener set by callers separately, calling it
 * after its own handling. In HEARTING mode a click throbs the heart and, if the preference allows,
 * vibrates briefly. In LIKING mode setFilled animates the heart's fill.
 */
package com.norratia.app.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.norratia.app.utils.HeartPreferences;

public class HeartButton extends ImageView implements View.OnClickListener {

    private static final int THROB_VIBRATE_DURATION_MS = 50;

    public enum Mode {
        HEARTING, // heart video, show feedback animation
        LIKING // like video
    }

    private HeartDrawable heartDrawable;
    private boolean filled;
    private View.OnClickListener onClickListener;

    private Mode mode = Mode.HEARTING;

    public HeartButton(Context context) {
        super(context);
        filled = false;

        initialize();
    }

    public HeartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled = false;

        initialize();
    }

    public HeartButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        filled = false;

        initialize();
    }

    private void initialize() {
        heartDrawable = new HeartDrawable(getContext());
        setImageDrawable(heartDrawable);

        // This calls super because the overridden setOnClickListener only stores the caller's
        // listener and would never register this button with the view.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mode == Mode.HEARTING) {
            heartDrawable.throb();
            if (HeartPreferences.isHeartVibrationsEnabled()) {
                // vibrate heart on click
                try {
                    // getSystemService can give null on a device without a vibrator; the catch
                    // below lets the click still reach the caller's listener.
                    Vibrator v = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(THROB_VIBRATE_DURATION_MS);
                } catch (NullPointerException npe) {
                    // vibration is optional; ignore failures
                }
            }
        }

        // The caller's listener runs in both modes, after the button's own feedback.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Sets whether the button is in a liked state or not, as well
     * as animates the transition
     *
     * @param filled true if filled (liked), false otherwise
     */
    public void setFilled(boolean filled) {
        // The flag is stored in both modes, but the drawable's fill changes only in LIKING mode.
        this.filled = filled;
        if (mode == Mode.LIKING) {
            heartDrawable.setFilled(filled);
        }
    }

    /**
     * Changing the mode leaves the drawable's current fill as it is.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
