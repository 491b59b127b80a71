/*
 * Wraps one feed entry whose payload may be a Card, Video, Stream or User, and derives a string id
 * and an ItemType from it. Ids and the typed getters test the payload with instanceof, while
 * getType looks up the payload's exact runtime class in a static map.
 */
package com.norratia.app.model;

import com.norratia.app.server.model.Card;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;

import java.util.HashMap;

public class HeroFeedItem<T> {

    public enum ItemType {
        CUSTOM, VIDEO, STREAM, USER
    }

    private T data;
    /**
     * Keyed by exact class, so getType gives null for a subclass or any other payload class, even
     * where instanceof would match.
     */
    private static final HashMap<Class, ItemType> CLASS_ITEM_TYPE_MAP = new HashMap<Class, ItemType>() {{
        put(Card.class, ItemType.CUSTOM);
        put(Video.class, ItemType.VIDEO);
        put(Stream.class, ItemType.STREAM);
        put(User.class, ItemType.USER);
    }};

    public HeroFeedItem(T data) {
        this.data = data;
    }

    /**
     * Builds a prefixed id such as user_42; a Card gives card_<user id>_<video id>_<stream id>,
     * with null for each missing part, e.g. card_7_null_null, and an unmatched or null payload
     * gives an empty string.
     */
    public String getId() {
        StringBuilder id = new StringBuilder();

        if (data instanceof User) {
            id.append("user_");
            id.append(((User) data).id);
        } else if (data instanceof Video) {
            id.append("video_");
            id.append(((Video) data).video_id);
        } else if (data instanceof Stream) {
            id.append("stream_");
            id.append(((Stream) data).stream_id);
        } else if (data instanceof Card) {
            id.append("card_");
            Card card = (Card) data;
            id.append(card.user != null ? card.user.id : null);
            id.append("_");
            id.append(card.video != null ? card.video.video_id : null);
            id.append("_");
            id.append(card.stream != null ? card.stream.stream_id : null);
        }

        return id.toString();
    }

    public ItemType getType() {
        // Null when there is no payload.
        return data != null ? CLASS_ITEM_TYPE_MAP.get(data.getClass()) : null;
    }

    /**
     * Each typed getter returns the payload only when it is an instance of that class, otherwise
     * null.
     */
    public Card getCard() {
        return data instanceof Card ? (Card) data : null;
    }

    public Video getVideo () {
        return data instanceof Video ? (Video) data : null;
    }

    public Stream getStream () {
        return data instanceof Stream ? (Stream) data : null;
    }

    public User getUser() {
        return data instanceof User ? (User) data : null;
    }

}
