/*
 * Called through notifyIfAllValidated once every field in a group is VALIDATED.
 */
package com.norratia.app.utils;

public interface ValidationListener {
	public void onValidated();
}
