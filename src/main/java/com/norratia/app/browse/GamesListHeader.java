package com.norratia.app.browse;

// Marker class for header preceding a list o' client games.
public class GamesListHeader {}
