/*
 * Callback interface whose single method receives a boolean value.
 */
package com.norratia.app.utils;

public interface BooleanListener {
	public void onChanged(boolean newValue);
}
