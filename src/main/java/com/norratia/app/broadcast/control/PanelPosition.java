/*
 * Target positions for animateToCorner; ORIGINAL names the starting position rather than a corner.
 */
package com.norratia.app.broadcast.control;

enum PanelPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ORIGINAL;
}
