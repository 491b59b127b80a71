package com.norratia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norratia.app.R;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.Video;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Clock-style durations (0:07, 12:34, 1:02:03) for players, cards and the broadcast panel, and the
 * share actions of the player toolbars and video cards.
 */
public class DurationFormatter {

    /**
     * Hours appear only from one hour up; minutes are not padded when they lead. Negative values
     * count as zero.
     */
    public static String formatDuration(TimeUnit unit, long duration) {
        long totalSeconds = Math.max(0, unit.toSeconds(duration));
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
    }

    /**
     * The time elapsed since the given start, e.g. how long a stream has been live.
     */
    public static String formatDuration(Date start) {
        return formatDuration(TimeUnit.MILLISECONDS, System.currentTimeMillis() - start.getTime());
    }

    /**
     * Shares a link that opens the streamer's live stream in the app (the norratia://stream/ form
     * StreamPlayerActivity handles), with the stream's title.
     */
    public static void shareStream(Context context, Stream stream) {
        String link = "norratia://" + context.getString(R.string.intent_filter_stream_host) + "/" + stream.user_id;
        share(context, stream.name != null ? stream.name + " " + link : link);
    }

    /**
     * Shares the video's watch page.
     */
    public static void shareVideo(Context context, Video video) {
        share(context, video.title != null ? video.title + " " + video.video_site_watch_page : video.video_site_watch_page);
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
