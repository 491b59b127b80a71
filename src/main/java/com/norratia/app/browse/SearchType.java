/*
 * Names the three kinds of search: games, players and videos.
 */
package com.norratia.app.browse;

public enum SearchType {
    GAMES_SEARCH,
    PLAYERS_SEARCH,
    VIDEOS_SEARCH
}
