/*
 * Runnable that hides the more-info panel only when the video's uploader is present and already
 * followed and the video is already liked; otherwise the panel stays.
 */
package com.norratia.app.activity;

class VideoInfoHideRunnable implements Runnable {
    final VideoPlayerActivity activity;

    VideoInfoHideRunnable(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.video.user != null
                && activity.video.user.is_user_following
                && activity.video.is_user_liking) {
            activity.moreInfoContainer.hide();
        }
    }
}
