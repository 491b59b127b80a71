/*
 * Replacement server (test scope): the in-memory data of ReplacementServer and StreamSocket,
 * seeded from seed.json beside this file. Callers hold the store's lock while they read or change
 * it. The views handed out are copies made for one caller (follow and like flags, counts).
 */
package com.norratia.app.server.replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.norratia.app.server.model.Card;
import com.norratia.app.server.model.Comment;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.StreamMessage;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.sockets.SocketStream;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Builds the in-memory state by reading the seed JSON through a Gson that writes and reads dates
 * as epoch milliseconds, looking first on the class path and then at a path relative to the
 * working directory, and indexes users, games, streams and videos into insertion-ordered maps,
 * with streams keyed by their owner's id. The user, game, stream and video views copy a stored
 * object through a Gson round trip and then fill in per-viewer flags and counts computed by
 * scanning the maps. The media, watch page and HLS playlist addresses built here start with base,
 * which stays empty until it is set, so they are relative paths before then.
 */
class Store {
    /** A user with what only the server knows: sign-in, follows, hidden chatters, settings. */
    static class Member extends User {
        String email, password, token, push_token;
        boolean email_verified;
        Set<String> following = new LinkedHashSet<>(), games = new LinkedHashSet<>(), hidden = new HashSet<>();
        Map<String, Boolean> push = new HashMap<>();
    }

    static class Seed {
        List<Member> users;
        List<Game> games;
        List<Stream> streams;
        List<Video> videos;
        Map<String, List<Comment>> comments;
        Map<String, List<StreamMessage>> messages;
        Map<String, List<Card>> feeds;
        Map<String, Map<String, Object>> experiments;
        List<String> blacklisted_domains;
    }

    /** Dates travel as epoch milliseconds, as the app's DateDeserializer reads them. */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .create();

    final Map<String, Member> users = new LinkedHashMap<>();
    final Map<String, Game> games = new LinkedHashMap<>();
    final Map<String, Stream> streams = new LinkedHashMap<>();   // by owner's user id
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, Video> reserved = new HashMap<>();        // by video id, until uploaded
    final Map<String, Long> uploads = new HashMap<>();          // video id -> bytes received
    final Map<String, List<Comment>> comments = new HashMap<>();
    final Map<String, List<StreamMessage>> messages = new HashMap<>(); // by owner, oldest first
    final Set<String> likes = new HashSet<>();                  // "userId videoId"
    final Map<String, Set<String>> bans = new HashMap<>();      // by owner
    final Map<String, Map<String, Long>> timeouts = new HashMap<>(); // by owner: user -> until ms
    final Map<String, String> pushTokens = new HashMap<>();     // device token -> push token
    final List<Object> trackedEvents = new ArrayList<>(), reports = new ArrayList<>();
    final Seed seed;
    String base = "";                                         // http://host:port, set at start
    private int sequence = 1000;

    Store() {
        seed = GSON.fromJson(new InputStreamReader(openSeed(), java.nio.charset.StandardCharsets.UTF_8), Seed.class);
        for (Member m : seed.users) users.put(m.id, m);
        for (Game g : seed.games) games.put(g.game_primary_id, g);
        for (Stream s : seed.streams) streams.put(s.user_id, s);
        // The seeded live streams went live a few minutes before this start.
        seed.streams.stream().filter(s -> s.live).forEach(s -> s.started_at = new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        for (Video v : seed.videos) videos.put(v.video_id, v);
        seed.comments.forEach((id, list) -> comments.put(id, new ArrayList<>(list)));
        seed.messages.forEach((id, list) -> messages.put(id, new ArrayList<>(list)));
    }

    private static InputStream openSeed() {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        try {
            return in != null ? in : Files.newInputStream(new File("stubs/server/com/norratia/app/server/replacement/seed.json").toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    String nextId(String prefix) {
        return prefix + (++sequence);
    }

    Member byToken(String token) {
        if (token == null) return null;
        for (Member m : users.values()) if (token.equals(m.token)) return m;
        return null;
    }

    Member byName(String name) {
        for (Member m : users.values())
            if (m.username.equalsIgnoreCase(name) || (m.email != null && m.email.equalsIgnoreCase(name))) return m;
        return null;
    }

    /** The owner of a stream given by its id or by its owner's user id; null when neither. */
    String ownerOf(String id) {
        if (users.containsKey(id)) return id;
        for (Stream s : streams.values()) if (s.stream_id.equals(id)) return s.user_id;
        return null;
    }

    static <T> T copy(Object o, Class<T> type) {
        return o == null ? null : GSON.fromJson(GSON.toJson(o), type);
    }

    User user(String id, Member me) {
        Member m = users.get(id);
        if (m == null) return null;
        User u = copy(m, User.class);
        u.is_user_following = me != null && me.following.contains(id);
        u.followers_count = (int) users.values().stream().filter(o -> o.following.contains(id)).count();
        u.following_count = m.following.size();
        u.video_count = (int) videos.values().stream().filter(v -> id.equals(v.user_id)).count();
        Stream s = streams.get(id);
        u.stream_state = s != null && s.live ? User.StreamState.LIVE : User.StreamState.OFFLINE;
        return u;
    }

    Game game(String id, Member me) {
        Game g = copy(games.get(id), Game.class);
        if (g == null) return null;
        g.is_user_following = me != null && me.games.contains(id);
        g.number_of_followers = (int) users.values().stream().filter(m -> m.games.contains(id)).count();
        g.number_of_videos = (int) videos.values().stream().filter(v -> id.equals(gameOf(v))).count();
        g.number_of_players = players(id).size();
        return g;
    }

    List<String> players(String gameId) {
        Set<String> ids = new LinkedHashSet<>();
        streams.values().stream().filter(s -> gameId.equals(s.game_id)).forEach(s -> ids.add(s.user_id));
        videos.values().stream().filter(v -> gameId.equals(gameOf(v))).forEach(v -> ids.add(v.user_id));
        return new ArrayList<>(ids);
    }

    /** A stored video keeps its game as {"game_primary_id": ..} only. */
    static String gameOf(Video v) {
        return v.game != null ? v.game.game_primary_id : null;
    }

    Stream stream(String owner, Member me) {
        Stream s = copy(streams.get(owner), Stream.class);
        if (s == null) return null;
        s.user = user(owner, me);
        s.game = game(s.game_id, me);
        s.type = s.live ? Stream.StreamType.LIVE : Stream.StreamType.REPLAY;
        s.play = new Stream.Play();
        s.play.hls = hls(s);
        return s;
    }

    Video video(String id, Member me) {
        Video v = copy(videos.get(id), Video.class);
        if (v == null) return null;
        v.user = user(v.user_id, me);
        v.username = v.user != null ? v.user.username : null;
        v.game = game(gameOf(v), me);
        v.is_user_liking = me != null && likes.contains(me.id + " " + id);
        v.likes = (int) likes.stream().filter(l -> l.endsWith(" " + id)).count();
        v.comments = comments.getOrDefault(id, new ArrayList<>()).size();
        if (v.video_url == null) v.video_url = base + "/media/" + id + ".mp4";
        v.video_site_watch_page = base + "/watch/" + id;
        return v;
    }

    /** The media of a stored video: an MP4 with only its movie header (the duration) and one 1280x720 track header. */
    byte[] media(String id) {
        ByteBuffer b = ByteBuffer.allocate(232);
        b.putInt(16).put("ftypisom".getBytes()).putInt(0).putInt(216).put("moov".getBytes());
        b.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) (videos.get(id).duration * 1000));
        b.position(b.position() + 80).putInt(100).put("trak".getBytes()).putInt(92).put("tkhd".getBytes());
        b.position(b.position() + 76).putInt(1280 << 16).putInt(720 << 16);
        return b.array();
    }

    /** Live streams first, each list newest first. */
    List<Stream> liveStreams(String gameId, Member me) {
        return streams.values().stream().filter(s -> s.live && (gameId == null || gameId.equals(s.game_id)))
                .sorted(Comparator.comparing((Stream s) -> s.started_at).reversed())
                .map(s -> stream(s.user_id, me)).collect(Collectors.toList());
    }

    List<Video> videos(java.util.function.Predicate<Video> which, Member me) {
        return videos.values().stream().filter(which)
                .sorted(Comparator.comparing((Video v) -> v.upload_time).reversed())
                .map(v -> video(v.video_id, me)).collect(Collectors.toList());
    }

    List<User> users(java.util.function.Predicate<Member> which, Member me) {
        return users.values().stream().filter(which).map(m -> user(m.id, me)).collect(Collectors.toList());
    }

    /** Each broadcast session of a stream has its own playlist address. */
    String hls(Stream s) {
        return base + "/hls/" + s.stream_id + "/" + s.stream_session_id + ".m3u8";
    }

    /** The state that every socket event of the owner's stream carries; null without a stream. */
    SocketStream snapshot(String owner) {
        Stream s = streams.get(owner);
        if (s == null) return null;
        SocketStream ss = new SocketStream();
        ss.connected = s.connected;
        ss.live = s.live;
        ss.currentViewerCount = s.current_viewers_count;
        ss.totalViewerCount = s.total_viewers_count;
        ss.heartCount = s.heart_count;
        ss.startedAt = s.started_at != null ? s.started_at.getTime() : null;
        ss.endedAt = s.ended_at != null ? s.ended_at.getTime() : null;
        ss.streamSessionId = s.stream_session_id;
        ss.play = new SocketStream.Play();
        ss.play.mobileHls = hls(s);
        return ss;
    }
}
