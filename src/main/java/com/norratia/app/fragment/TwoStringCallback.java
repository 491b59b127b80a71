/*
 * Callback interface that delivers two strings together, named diff and full.
 */
package com.norratia.app.fragment;

public interface TwoStringCallback {
    void deliver(String diff, String full);
}
