/*
 * Marks the error row that a failed load appends; it is reported as view type -2.
 */
package com.norratia.app.adapter;

final class ErrorItem {}
