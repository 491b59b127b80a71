/*
 * Empty class with no members or behavior.
 */
package com.norratia.app.fragment.settings;

class SettingsPlaceholder {
}
