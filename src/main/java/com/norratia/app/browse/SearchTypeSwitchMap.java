/*
 * Declares an empty package-private class with no members at all.
 */
package com.norratia.app.browse;

class SearchTypeSwitchMap {
}
