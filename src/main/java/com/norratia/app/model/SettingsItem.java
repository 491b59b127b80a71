/*
 * Holds one settings row's text id in a public field.
 */
package com.norratia.app.model;

public class SettingsItem {
    public int textId;

    public SettingsItem(int textId) {
        this.textId = textId;
    }
}
