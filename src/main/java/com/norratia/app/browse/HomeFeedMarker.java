/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.norratia.app.browse;

class HomeFeedMarker {}
