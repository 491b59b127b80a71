/*
 * Remembers the last x and y position of the face camera view, both starting at 0, together with a
 * context.
 */
package com.norratia.app.model.broadcast;

import android.content.Context;

public class FaceKamState {
    private int mPreviousLocationX;
    private int mPreviousLocationY;
    
    private Context mApplicationContext;

    public FaceKamState(Context applicationContext) {
        // Keeps the application context rather than the one passed in, so holding this object does
        // not keep an activity alive.
        mApplicationContext = applicationContext.getApplicationContext();
        mPreviousLocationX = 0;
        mPreviousLocationY = 0;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public int getPreviousLocationX() {
        return mPreviousLocationX;
    }

    public int getPreviousLocationY() {
        return mPreviousLocationY;
    }

    public void setPreviousLocationX(int x) {
        mPreviousLocationX = x;
    }

    public void setPreviousLocationY(int y) {
        mPreviousLocationY = y;
    }

}
