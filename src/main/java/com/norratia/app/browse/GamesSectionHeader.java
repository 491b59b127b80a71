package com.norratia.app.browse;

// Marker class for a header that marks the separation of
// a list of local games from a global game list.
public class GamesSectionHeader {}
