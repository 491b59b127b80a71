/*
 * Base RecyclerView adapter that lets items start at most one activity until clicks are enabled
 * again. Each start method clears clickEnabled, and later calls are ignored until
 * setClickEnabled(true).
 */
package com.norratia.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

public abstract class SingleClickAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Both start methods share this flag, so a launch through either one blocks the other as well.
     */
    protected boolean clickEnabled = true;

    public void startActivityForResultOnce(Intent intent, int requestCode, Activity activity) {
        if (this.clickEnabled) {
            this.clickEnabled = false;
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void startActivityOnce(Intent intent, Activity activity) {
        if (this.clickEnabled) {
            this.clickEnabled = false;
            activity.startActivity(intent);
        }
    }

    public void setClickEnabled(boolean enable) {
        this.clickEnabled = enable;
    }
}
