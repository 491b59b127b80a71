/*
 * Marks the row kept at the end of the feed while more pages remain; it is view type -1, and
 * attaching it triggers the next load.
 */
package com.norratia.app.adapter;

final class LoadingItem{}
