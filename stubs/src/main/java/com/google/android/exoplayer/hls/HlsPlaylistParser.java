// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.hls.HlsPlaylistParser (not served): parses a master
// playlist (#EXT-X-STREAM-INF: BANDWIDTH, CODECS, RESOLUTION and the URL line after it) or a media playlist
// (#EXTINF durations, #EXT-X-ENDLIST).
package com.google.android.exoplayer.hls;

import android.net.Uri;

import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {

  private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
  private static final Pattern CODECS = Pattern.compile("CODECS=\"([^\"]*)\"");
  private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
  private static final Pattern EXTINF = Pattern.compile("#EXTINF:([\\d.]+)");

  @Override
  public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
    String line = reader.readLine();
    while (line != null && line.trim().isEmpty()) {
      line = reader.readLine();
    }
    if (line == null || !line.trim().startsWith("#EXTM3U")) {
      throw new IOException("Not an HLS playlist: " + connectionUrl);
    }
    List<Variant> variants = new ArrayList<>();
    int segmentCount = 0;
    long durationUs = 0;
    boolean ended = false;
    String streamInf = null;
    while ((line = reader.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      // Only the stream-info, segment-duration and end-list tags are read here, and other tags
      // such as EXT-X-KEY and EXT-X-MEDIA are skipped, which ExoPlayer's parser reads. Segments
      // are not kept, only their count and summed duration.
      if (line.startsWith("#EXT-X-STREAM-INF:")) {
        streamInf = line;
      } else if (line.startsWith("#EXTINF:")) {
        Matcher matcher = EXTINF.matcher(line);
        if (matcher.find()) {
          durationUs += (long) (Double.parseDouble(matcher.group(1)) * 1000000);
        }
        segmentCount++;
      } else if (line.startsWith("#EXT-X-ENDLIST")) {
        ended = true;
      } else if (!line.startsWith("#") && streamInf != null) {
        Matcher bandwidth = BANDWIDTH.matcher(streamInf);
        Matcher codecs = CODECS.matcher(streamInf);
        Matcher resolution = RESOLUTION.matcher(streamInf);
        boolean hasResolution = resolution.find();
        variants.add(new Variant(variants.size(), resolve(connectionUrl, line),
            bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : -1,
            codecs.find() ? codecs.group(1) : null,
            hasResolution ? Integer.parseInt(resolution.group(1)) : -1,
            hasResolution ? Integer.parseInt(resolution.group(2)) : -1));
        streamInf = null;
      }
    }
    if (!variants.isEmpty()) {
      return new HlsMasterPlaylist(connectionUrl, variants);
    }
    return new HlsMediaPlaylist(connectionUrl, segmentCount, durationUs, !ended);
  }

  static String resolve(String baseUri, String uri) {
    if (Uri.parse(uri).isAbsolute()) {
      return uri;
    }
    return java.net.URI.create(baseUri).resolve(uri).toString();
  }
}
