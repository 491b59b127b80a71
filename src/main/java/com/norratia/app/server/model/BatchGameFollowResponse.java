package com.norratia.app.server.model;

import java.util.List;

/**
 * One entry for each game that the batch call followed.
 */
public class BatchGameFollowResponse {
    public List<GameFollowResponse> game_follow_list;
}
