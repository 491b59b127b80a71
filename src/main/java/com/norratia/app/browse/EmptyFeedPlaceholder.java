/*
 * Declares a package-private class with no fields and an empty constructor.
 */
package com.norratia.app.browse;

class EmptyFeedPlaceholder {
    EmptyFeedPlaceholder() {
    }
}
