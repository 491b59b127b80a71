package com.norratia.app.browse;

// Marker class for footer following a list o' client games and
// preceding a global games list.
public class GamesListFooter {}
