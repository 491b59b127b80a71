/*
 * Frame orientation, INDETERMINATE until the first frame size decides it.
 */
package com.norratia.app.camera;

enum Orientation
{
    INDETERMINATE,
    PORTRAIT,
    LANDSCAPE
}
