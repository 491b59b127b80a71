/*
 * Modes of the email and password screen; save clicks act only in the two change modes.
 */
package com.norratia.app.fragment.settings;

enum EmailPasswordMode {
  NONE, CHANGE_EMAIL, CHANGE_PASSWORD
}
