package com.norratia.app.server.model.sockets;

/**
 * The state of a stream as every socket event carries it. Times are epoch milliseconds.
 */
public class SocketStream {
    public boolean connected;
    public boolean live;
    public int currentViewerCount;
    public int totalViewerCount;
    public int heartCount;
    public Long startedAt;
    public Long endedAt;
    public String streamSessionId;
    public Play play;

    public static class Play {
        public String mobileHls;
    }
}
