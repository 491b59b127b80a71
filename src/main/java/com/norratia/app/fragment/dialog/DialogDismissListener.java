/*
 * Declares one no-argument callback, onDismissRequested, for implementers to receive.
 */
package com.norratia.app.fragment.dialog;

public interface DialogDismissListener {
    void onDismissRequested();
}
