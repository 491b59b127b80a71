package com.norratia.app.activity;

import com.norratia.app.player.PlayerCallback;
import com.norratia.app.player.PlayerListener;
import com.norratia.app.player.VideoPlayer;

class PlayerLoadListener implements PlayerListener {
    final PlayerActivity activity;

    PlayerLoadListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void buildRenderers(final VideoPlayer videoPlayer, final PlayerCallback playerCallback) {
    }
}
