package com.norratia.app.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;

import com.norratia.app.player.PlaybackListener;

/**
 * An extension to the vanilla interface for media controls to add custom buttons,
 * restructure the layout of the buttons, and more.
 */
public interface MediaControls extends PlaybackListener {

    /**
     * Callbacks for control events
     */
    interface ControlButtonClickListener {

        /**
         * One callback per button; the receiver is set through setControlButtonClickListener.
         */
        void onReplayButtonClicked();

        /**
         * Play and pause arrive as separate calls, so the receiver need not track the current
         * state to tell them apart.
         */
        void onPlayButtonClicked();

        void onPauseButtonClicked();

        void onGameButtonClicked();

        void onFullScreenButtonClicked();

        void onBackButtonClicked();
    }

    /**
     * @param anchorView View used to anchor the controls.
     *           For example, the video view or its parent.
     */
    void setAnchorView(View anchorView);

    void setControlButtonClickListener(ControlButtonClickListener listener);

    /**
     * Sets the media player these controls operate on
     *
     * @param service The media player control
     */
    void setMediaPlayer(MediaController.MediaPlayerControl service);

    /**
     * Changes media controls between Fullscreen & Normal
     */
    void setFullscreen(boolean isFullscreen);

    /**
     * Changes whether controls are enabled
     */
    void setEnabled(boolean enabled);

    /**
     * Shows controls
     *
     * @param timeout amount of time before auto-hiding
     * @param fade whether it should fade in or just appear
     */
    void show(int timeout, boolean fade);

    /**
     * Hides controls
     *
     * @param fade whether it should fade out or just disappear
     */
    void hide(boolean fade);

    /**
     * Whether or not controls are visible
     */
    boolean isShowing();

    /**
     * Lets the host pass key events to the controls; returns true if the event was consumed, as
     * with View.dispatchKeyEvent.
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
