package com.norratia.app.server.model;

import java.util.List;

/**
 * One page of Cards; next_page is the cursor of the following page, null on the last.
 */
public class CardList {
    public List<Card> card_model_list;
    public String next_page;
}
