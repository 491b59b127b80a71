/*
 * Bundles the media projection permission result, a result code plus its data Intent, with the
 * game being captured, and tracks the capture state. The result code, data and game are fixed at
 * construction. Only the state changes, and it starts at NOT_CAPTURING.
 */
package com.norratia.app.model.broadcast;

import android.content.Intent;

import com.norratia.app.server.model.Game;

public class CaptureSettings {
    private int mMediaProjectionResultCode;
    private State mState;
    private Game mGame;
    private Intent mMediaProjectionData;

    public CaptureSettings(int mediaProjectionResultCode, Intent mediaProjectionData,
            Game game) {
        mMediaProjectionResultCode = mediaProjectionResultCode;
        mMediaProjectionData = mediaProjectionData;
        mGame = game;
        mState = State.NOT_CAPTURING;
    }

    public Game getGame() {
        return mGame;
    }

    public Intent getMediaProjectionData() {
        return mMediaProjectionData;
    }

    public int getMediaProjectionResultCode() {
        return mMediaProjectionResultCode;
    }

    public State getState() {
        return mState;
    }

    /**
     * Accepts any state in any order; no transition between the four values is checked here.
     */
    public void setState(State captureState) {
        mState = captureState;
    }

    public enum State {
        NOT_CAPTURING, CAPTURING, TRANSITION_TO_CAPTURE, TRANSITION_TO_STOP;
    }
}
