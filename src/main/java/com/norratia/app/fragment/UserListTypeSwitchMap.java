package com.norratia.app.fragment;

/**
 * Declares a package-private class with no fields, constructors or methods.
 */
class UserListTypeSwitchMap {
}
