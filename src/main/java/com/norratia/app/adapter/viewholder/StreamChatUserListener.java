/*
 * Callback for a tap on a chat user's name, given the channel id and the user.
 */
package com.norratia.app.adapter.viewholder;

import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamUser;

public interface StreamChatUserListener {
    void onStreamChatUserClick(String channelId, StreamUser user);
}
