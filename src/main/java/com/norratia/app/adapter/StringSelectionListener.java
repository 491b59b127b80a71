/*
 * Callback receiving a chosen string, such as the color hex sent by ProfileColorClickListener.
 */
package com.norratia.app.adapter;

public interface StringSelectionListener {
    void onTextSelected(String str);
}
