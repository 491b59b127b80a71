/*
 * Replacement server (test scope) for the app's three servers, which can't be had: the REST API
 * (AppServer), the event tracker (EventTracker, /v1/trackevent)
 * and the live-stream websocket (StreamSocket), plus the upload target (PUT /upload/{videoId}) and the
 * media of the stored videos (GET /media/{videoId}.mp4).
 * All are served on one loopback port (the app's server_host setting): a small front reads each
 * connection's request head and passes websocket upgrades to StreamSocket and everything else to
 * a JDK HttpServer. Data lives in memory (Store), seeded from seed.json.
 *
 * Every REST reply is {"status":{"status_code":..,"status_reason":..},"response":..} with HTTP 200;
 * status 200 is OK, a refused request carries 400/401/403/404/409 and the reason. The caller is
 * the account whose token AppServerRequestInterceptor sends as X-Account-Token.
 */
package com.norratia.app.server.replacement;

import com.google.gson.reflect.TypeToken;
import com.norratia.app.server.model.*;
import com.norratia.app.server.model.sockets.SocketEvent;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.streaming.StreamKey;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ReplacementServer {
    static final int PAGE = 6;
    static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{3,20}");

    /** A refused request: the status code, its reason and, where the app reads one, a body. */
    static class Fail extends RuntimeException {
        final int code;
        final Object body;

        Fail(int code, String reason, Object body) {
            super(reason);
            this.code = code;
            this.body = body;
        }

        Fail(int code, String reason) {
            this(code, reason, null);
        }
    }

    /** One request: path parameters, query and form fields, the JSON body and the caller. */
    static class Req {
        List<String> path = new ArrayList<>();
        Map<String, String> fields = new HashMap<>();
        String body, base, device, next;
        Store.Member caller;
        HttpExchange exchange;

        String p(int i) {
            return path.get(i);
        }

        String f(String name) {
            return fields.get(name);
        }

        boolean flag(String name) {
            return Boolean.parseBoolean(f(name));
        }

        int num(String name, int otherwise) {
            try {
                return f(name) == null ? otherwise : Integer.parseInt(f(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad number: " + name);
            }
        }

        Store.Member me() {
            if (caller == null) throw new Fail(401, "Not logged in");
            return caller;
        }

        /** The page of a list that the cursor "page" (an offset) points at; sets next. */
        <T> List<T> page(List<T> all, int size) {
            int from = num("page", 0), to = Math.min(all.size(), from + Math.max(1, size));
            next = to < all.size() ? String.valueOf(to) : null;
            return new ArrayList<>(all.subList(Math.min(from, to), to));
        }
    }

    interface Handler {
        Object on(Req r) throws Exception;
    }

    private final List<Object[]> routes = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    });
    final Store store = new Store();
    final StreamSocket socket = new StreamSocket(store);
    private HttpServer http;
    private ServerSocket front;

    /** Starts the server on the given loopback port. */
    public static ReplacementServer start(int port) throws IOException, InterruptedException {
        ReplacementServer s = new ReplacementServer();
        s.routes();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.http.createContext("/", s::handle);
        s.http.createContext("/media/", s::media);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.socket.start();
        s.socket.started.await(10, TimeUnit.SECONDS);
        s.front = new ServerSocket();
        s.front.setReuseAddress(true);
        s.front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        s.store.base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
        s.pool.execute(s::accept);
        return s;
    }

    /** For the tests: the reports received, each "reporter reported". */
    public List<Object> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    public void stop() throws IOException, InterruptedException {
        front.close();
        http.stop(0);
        socket.stop(1000);
        pool.shutdownNow();
    }

    /** For the tests: the push token last registered for a device token, or null. */
    public String pushToken(String device) {
        synchronized (store) {
            return store.pushTokens.get(device);
        }
    }

    /** For the tests: marks a user's email verified, as the link in the verification email would. */
    public void verifyEmail(String userId) {
        synchronized (store) {
            store.users.get(userId).email_verified = true;
        }
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> splice(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the request head, then joins the connection to the websocket or the HTTP server. */
    private void splice(Socket client) {
        try (Socket in = client) {
            InputStream is = in.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, n = 0; n < 4 && (b = is.read()) >= 0; n = b == '\r' || b == '\n' ? n + 1 : 0) head.write(b);
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase(Locale.ROOT).contains("upgrade: websocket");
            try (Socket out = new Socket(InetAddress.getLoopbackAddress(), upgrade ? socket.getPort() : http.getAddress().getPort())) {
                out.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pipe(out, in));
                pipe(in, out);
            }
        } catch (IOException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** For the tests: the events trackevent has received, as JSON trees. */
    public List<Object> trackedEvents() {
        synchronized (store) {
            return new ArrayList<>(store.trackedEvents);
        }
    }

    /** For the tests: sets the parameters the server gives an experiment. */
    public void experiment(String name, Map<String, Object> configuration) {
        synchronized (store) {
            store.seed.experiments.put(name, configuration);
        }
    }

    private void route(String method, String path, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), h});
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.exchange = ex;
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        r.device = ex.getRequestHeaders().getFirst("X-Device-Token");
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        parse(ex.getRequestURI().getRawQuery(), r.fields);
        if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(raw, StandardCharsets.UTF_8), r.fields);
        r.body = new String(raw, StandardCharsets.UTF_8);
        Object reply = null;
        int http = 404;
        for (Object[] route : routes) {
            Matcher m = ((Pattern) route[1]).matcher(ex.getRequestURI().getPath());
            if (!route[0].equals(ex.getRequestMethod()) || !m.matches()) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.path.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            if (route[0].equals("PUT")) r.fields.put("bytes", String.valueOf(raw.length));
            GenericResponse<Object> g = new GenericResponse<>();
            try {
                synchronized (store) {
                    r.caller = store.byToken(ex.getRequestHeaders().getFirst("X-Account-Token"));
                    g.response = ((Handler) route[2]).on(r);
                }
                g.status = new StatusCode(StatusCode.OK.status_code);
            } catch (Fail f) {
                g.status = new StatusCode(f.code);
                g.status.status_reason = f.getMessage();
                g.response = f.body;
            } catch (Exception e) {
                g.status = new StatusCode(500);
                g.status.status_reason = String.valueOf(e);
            }
            reply = g.response instanceof String ? g.response : g;
            http = 200;
            break;
        }
        byte[] out = (reply instanceof String ? (String) reply : reply != null ? Store.GSON.toJson(reply) : "{}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The media of a stored video (Store.media), or 404. */
    private void media(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().replaceAll("^/media/|\\.mp4$", "");
        byte[] out;
        synchronized (store) {
            out = store.videos.containsKey(id) ? store.media(id) : new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(out.length > 0 ? 200 : 404, out.length > 0 ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    // ---------------------------------------------------------------------------------- helpers

    private static <T> T need(T found, String what) {
        if (found == null) throw new Fail(404, "Unknown " + what);
        return found;
    }

    private static String text(Req r, String name) {
        String s = r.f(name);
        if (s == null || s.trim().isEmpty()) throw new Fail(400, "Missing " + name);
        return s.trim();
    }

    private Account account(Store.Member m) {
        Account a = new Account();
        a.id = m.id;
        a.username = m.username;
        a.email = m.email;
        a.color = m.profile_color;
        a.token = m.token;
        a.email_verified = m.email_verified;
        return a;
    }

    private UserErrorCode checkUsername(String name) {
        if (name == null || !USERNAME.matcher(name).matches()) return UserErrorCode.INVALID_USERNAME;
        return store.byName(name) != null ? UserErrorCode.USERNAME_UNAVAILABLE : UserErrorCode.OK;
    }

    private UserErrorCode checkEmail(String email) {
        // A malformed address has no code of its own: the status says it, the app shows its own text.
        if (email == null || !EMAIL.matcher(email).matches()) throw new Fail(400, "Malformed email", UserErrorCode.OK);
        if (store.seed.blacklisted_domains.contains(email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT)))
            return UserErrorCode.EMAIL_BLACKLISTED;
        return store.byName(email) != null ? UserErrorCode.EMAIL_UNAVAILABLE : UserErrorCode.OK;
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() < 6) throw new Fail(400, "Password must have at least 6 characters", UserErrorCode.OK);
        return password;
    }

    /** A check's answer: OK with the code, or the code refused. */
    private static UserErrorCode verdict(UserErrorCode code) {
        if (code != UserErrorCode.OK) throw new Fail(409, code.name().toLowerCase(Locale.ROOT).replace('_', ' '), code);
        return code;
    }

    private PaginatedUserList users(Req r, List<User> all) {
        PaginatedUserList l = new PaginatedUserList();
        l.user_list = r.page(all, PAGE);
        l.next_page = r.next;
        return l;
    }

    private PaginatedVideoList videos(Req r, List<Video> all) {
        PaginatedVideoList l = new PaginatedVideoList();
        l.video_list = r.page(all, PAGE);
        l.next_page = r.next;
        return l;
    }

    private PaginatedGameList games(List<Game> page, String next) {
        PaginatedGameList l = new PaginatedGameList();
        l.game_list = page;
        l.next_page = next;
        return l;
    }

    private Group group(Req r, List<?> items, int size) {
        Group g = new Group();
        g.card_models = r.page(items, size).stream().map(ReplacementServer::card).collect(Collectors.toList());
        g.next_page = r.next;
        return g;
    }

    private static Card card(Object o) {
        Card c = new Card();
        if (o instanceof Stream) c.stream = (Stream) o;
        if (o instanceof Video) c.video = (Video) o;
        if (o instanceof User) c.user = (User) o;
        if (o instanceof Game) c.game = (Game) o;
        c.card_type = o.getClass().getSimpleName().toUpperCase(Locale.ROOT);
        return c;
    }

    private List<Game> allGames(Store.Member me) {
        return store.games.keySet().stream().map(id -> store.game(id, me)).collect(Collectors.toList());
    }

    private static boolean has(String s, String query) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT).trim());
    }

    /** The stream (by its id or its owner's id) that the caller owns. */
    private Stream ownStream(Req r) {
        String owner = need(store.ownerOf(r.p(0)), "stream");
        if (!owner.equals(r.me().id)) throw new Fail(403, "Not your stream");
        return need(store.streams.get(owner), "stream");
    }

    private Object moderate(Req r, SocketEvent event, boolean on) {
        Stream s = ownStream(r);
        String user = need(store.users.get(text(r, "userId")), "user").id;
        if (event == SocketEvent.STREAM_USER_BANNED) {
            Set<String> banned = store.bans.computeIfAbsent(s.user_id, k -> new HashSet<>());
            if (on) banned.add(user); else banned.remove(user);
        } else {
            Map<String, Long> until = store.timeouts.computeIfAbsent(s.user_id, k -> new HashMap<>());
            if (on) until.put(user, System.currentTimeMillis() + TIMEOUT_MS); else until.remove(user);
        }
        if (on) socket.publish(s.user_id, event, viewer(user), null);
        return null;
    }

    private static StreamMessageWrapper.Message viewer(String userId) {
        StreamMessageWrapper.Message m = new StreamMessageWrapper.Message();
        m.streamViewer = new StreamMessageWrapper.StreamUser();
        m.streamViewer.userId = userId;
        return m;
    }

    private StreamMessage chatLine(StreamMessage stored, Store.Member me) {
        StreamMessage m = Store.copy(stored, StreamMessage.class);
        m.user = store.user(stored.user.id, me);
        return m;
    }

    private Stream goLive(Req r, boolean start) {
        Store.Member me = r.me();
        Stream s = store.streams.get(me.id);
        if (!start && s == null) throw new Fail(404, "No stream");
        if (s == null) {
            s = new Stream();
            s.stream_id = store.nextId("s");
            s.user_id = me.id;
            store.streams.put(me.id, s);
        }
        String gameId = r.f("game_id") != null ? need(store.games.get(r.f("game_id")), "game").game_primary_id : s.game_id;
        s.game_id = gameId;
        s.name = r.f("name") != null && !r.f("name").trim().isEmpty() ? r.f("name").trim() : s.name;
        if (start) {
            s.stream_session_id = store.nextId("ss");
            s.live = true;
            s.connected = true;
            s.started_at = new Date();
            s.ended_at = null;
            s.heart_count = 0;
            store.messages.put(me.id, new ArrayList<>());
            socket.publish(me.id, SocketEvent.STREAM_STARTED, new StreamMessageWrapper.Message(), null);
        }
        return store.stream(me.id, me);
    }

    // ----------------------------------------------------------------------------------- routes

    private void routes() {
        // Account
        route("GET", "/app/v3/account/username/validate", r -> verdict(checkUsername(r.f("username"))));
        route("GET", "/app/v3/account/email/validate", r -> verdict(checkEmail(r.f("email"))));
        route("GET", "/app/v3/account/password/validate", r -> {
            checkPassword(r.f("password"));
            return UserErrorCode.OK;
        });
        route("POST", "/app/v3/account/create", r -> {
            verdict(checkUsername(r.f("username")));
            verdict(checkEmail(r.f("email")));
            Store.Member m = new Store.Member();
            m.password = checkPassword(r.f("password"));
            m.id = store.nextId("u");
            m.username = r.f("username");
            m.email = r.f("email");
            m.profile_color = "#4caf50";
            m.token = UUID.randomUUID().toString();
            store.users.put(m.id, m);
            return account(m);
        });
        route("POST", "/app/v3/account/login", r -> {
            Store.Member m = store.byName(text(r, "username"));
            if (m == null || !m.password.equals(r.f("password"))) throw new Fail(401, "Wrong username or password");
            if (m.token == null) m.token = UUID.randomUUID().toString();
            return account(m);
        });
        route("GET", "/app/v4/account", r -> account(r.me()));
        route("POST", "/app/v3/account/logout", r -> {
            r.me().token = null;
            return null;
        });
        route("POST", "/app/v4/account/settings/set", r -> {
            for (String k : new String[]{"comments", "follows", "likes", "chat", "mentions", "reshares", "interact_video"})
                r.me().push.put(k, r.flag("push_" + k));
            return null;
        });
        route("GET", "/app/v4/account/settings", r -> {
            PushNotificationSettings p = new PushNotificationSettings();
            Map<String, Boolean> push = r.me().push;
            p.push_comments_enabled = push.getOrDefault("comments", true);
            p.push_follows_enabled = push.getOrDefault("follows", true);
            p.push_likes_enabled = push.getOrDefault("likes", true);
            p.push_mentions_enabled = push.getOrDefault("mentions", true);
            p.push_reshare_enabled = push.getOrDefault("reshares", true);
            return p;
        });
        route("POST", "/app/v3/account/tagline/set", r -> {
            r.me().tagline = r.f("tagline");
            return null;
        });
        route("POST", "/app/v3/account/email/set", r -> {
            Store.Member me = r.me();
            verdict(checkEmail(r.f("email")));
            me.email = r.f("email");
            me.email_verified = false;
            return null;
        });
        route("POST", "/app/v3/account/password/set", r -> {
            r.me().password = checkPassword(r.f("password"));
            return null;
        });
        route("POST", "/app/v3/account/email/sendverification", r -> r.me().email_verified ? UserErrorCode.ALREADY_VERIFIED : UserErrorCode.OK);
        route("POST", "/app/v3/account/password/reset", r -> {
            need(store.byName(text(r, "username")), "user");
            return null;
        });
        route("POST", "/app/v4/token/set", r -> {
            store.pushTokens.put(r.device, text(r, "token"));
            if (r.caller != null) r.caller.push_token = r.f("token");
            return null;
        });
        route("POST", "/app/v4/account/token/delete", r -> {
            store.pushTokens.remove(r.device);
            r.me().push_token = null;
            return null;
        });

        // Videos and comments
        route("GET", "/app/v3/videos/{videoId}", r -> need(store.video(r.p(0), r.caller), "video"));
        route("DELETE", "/app/v3/videos/{videoId}", r -> {
            Video v = need(store.videos.get(r.p(0)), "video");
            if (!v.user_id.equals(r.me().id)) throw new Fail(403, "Not your video");
            store.videos.remove(v.video_id);
            store.comments.remove(v.video_id);
            return null;
        });
        route("POST", "/app/v3/videos/{videoId}/like", r -> {
            store.likes.add(r.me().id + " " + need(store.videos.get(r.p(0)), "video").video_id);
            return null;
        });
        route("POST", "/app/v3/videos/{videoId}/unlike", r -> {
            store.likes.remove(r.me().id + " " + need(store.videos.get(r.p(0)), "video").video_id);
            return null;
        });
        route("POST", "/app/v3/videos/{videoId}/updatestats", r -> {
            need(store.videos.get(r.p(0)), "video").views++;
            return null;
        });
        route("GET", "/app/v3/videos/{videoId}/comments", r -> {
            need(store.videos.get(r.p(0)), "video");
            List<Comment> all = new ArrayList<>(store.comments.getOrDefault(r.p(0), new ArrayList<>()));
            Collections.reverse(all);
            CommentList l = new CommentList();
            l.comment_list = r.page(all, PAGE).stream().map(c -> {
                Comment out = Store.copy(c, Comment.class);
                out.video_id = r.p(0);
                out.user = store.user(c.user.id, r.caller);
                return out;
            }).collect(Collectors.toList());
            l.next_page = r.next;
            return l;
        });
        route("POST", "/app/v3/videos/{videoId}/comments/add", r -> {
            Store.Member me = r.me();
            String videoId = need(store.videos.get(r.p(0)), "video").video_id;
            Comment c = new Comment();
            c.comment_id = store.nextId("c");
            c.text = text(r, "comment");
            c.added_at = new Date();
            c.user = new User();
            c.user.id = me.id;
            store.comments.computeIfAbsent(videoId, k -> new ArrayList<>()).add(c);
            Comment out = Store.copy(c, Comment.class);
            out.video_id = videoId;
            out.user = store.user(me.id, me);
            return out;
        });

        // Search
        route("GET", "/app/v3/search/users", r -> users(r, store.users(m -> has(m.username, text(r, "query")), r.caller)));
        route("GET", "/app/v3/search/videos", r -> videos(r, store.videos(v -> has(v.title, text(r, "query")), r.caller)));
        route("GET", "/app/v3/search/games", r -> {
            List<Game> found = allGames(r.caller).stream().filter(g -> has(g.name, text(r, "query"))).collect(Collectors.toList());
            return games(r.page(found, PAGE), r.next);
        });

        // Games and feeds
        route("POST", "/app/v3/games/follow/batch", r -> {
            Set<String> ids = Store.GSON.fromJson(r.body, new TypeToken<Set<String>>() {}.getType());
            BatchGameFollowResponse b = new BatchGameFollowResponse();
            b.game_follow_list = new ArrayList<>();
            for (String id : ids) {
                if (!store.games.containsKey(id)) continue;
                r.me().games.add(id);
                GameFollowResponse f = new GameFollowResponse();
                f.game_id = id;
                f.follow_id = r.me().id + ":" + id;
                b.game_follow_list.add(f);
            }
            return b;
        });
        route("POST", "/app/v3/kcp/clientgames", r -> {
            Set<String> packages = Store.GSON.fromJson(r.body, new TypeToken<Set<String>>() {}.getType());
            return games(allGames(r.caller).stream().filter(g -> packages.contains(g.play_store_id)).collect(Collectors.toList()), null);
        });
        route("GET", "/app/v3/kcp/games", r -> {
            List<Game> all = allGames(r.caller).stream().filter(g -> !r.flag("isAndroidOnly") || g.play_store_id != null).collect(Collectors.toList());
            int from = Math.min(r.num("start", 0), all.size()), to = Math.min(all.size(), from + r.num("count", PAGE));
            return games(new ArrayList<>(all.subList(from, to)), to < all.size() ? String.valueOf(to) : null);
        });
        route("GET", "/app/v3/games", r -> group(r, allGames(r.caller), Math.min(PAGE, r.num("count", PAGE))));
        route("GET", "/app/v3/games/{gameId}", r -> need(store.game(r.p(0), r.caller), "game"));
        route("POST", "/app/v3/games/{gameId}/follow", r -> {
            r.me().games.add(need(store.games.get(r.p(0)), "game").game_primary_id);
            FollowResponse f = new FollowResponse();
            f.follow_id = r.me().id + ":" + r.p(0);
            return f;
        });
        route("POST", "/app/v3/games/{gameId}/unfollow", r -> {
            r.me().games.remove(need(store.games.get(r.p(0)), "game").game_primary_id);
            return new FollowResponse();
        });
        route("GET", "/app/v3/games/{gameId}/players", r -> users(r, store.players(need(store.games.get(r.p(0)), "game").game_primary_id).stream().map(id -> store.user(id, r.caller)).collect(Collectors.toList())));
        route("GET", "/app/v3/games/{gameId}/followers", r -> users(r, store.users(m -> m.games.contains(need(store.games.get(r.p(0)), "game").game_primary_id), r.caller)));
        route("GET", "/app/v3/games/{gameId}/videos/feed", r -> group(r, store.videos(v -> need(store.games.get(r.p(0)), "game").game_primary_id.equals(Store.gameOf(v)), r.caller), PAGE));
        route("GET", "/app/v4/feeds/game/{gameId}", r -> {
            String id = need(store.games.get(r.p(0)), "game").game_primary_id;
            List<Object> items = new ArrayList<>(store.liveStreams(id, r.caller));
            items.addAll(store.videos(v -> id.equals(Store.gameOf(v)), r.caller));
            return group(r, items, Math.min(PAGE, r.num("count", PAGE)));
        });
        route("GET", "/app/v4/feeds/androidfeed/", r -> {
            List<Object> items = new ArrayList<>(store.liveStreams(null, r.caller));
            items.addAll(store.videos(v -> true, r.caller));
            CardList l = new CardList();
            l.card_model_list = r.page(items, Math.min(PAGE, r.num("count", PAGE))).stream().map(ReplacementServer::card).collect(Collectors.toList());
            l.next_page = r.next;
            return l;
        });
        route("GET", "/app/v4/feeds/discovery/", r -> new DiscoverFeed());
        route("GET", "/app/v4/feeds/{feedId}", r -> {
            List<Card> cards = new ArrayList<>();
            for (Card c : need(store.seed.feeds.get(r.p(0)), "feed")) {
                Card out = Store.copy(c, Card.class);
                out.stream = c.stream != null ? store.stream(c.stream.user_id, r.caller) : null;
                out.video = c.video != null ? store.video(c.video.video_id, r.caller) : null;
                out.user = c.user != null ? store.user(c.user.id, r.caller) : null;
                out.game = c.game != null ? store.game(c.game.game_primary_id, r.caller) : null;
                if (!"CUSTOM".equals(out.card_type) && out.stream == null && out.video == null && out.user == null && out.game == null) continue;
                cards.add(out);
            }
            Group g = new Group();
            g.card_models = r.page(cards, cards.size());
            g.next_page = r.next;
            return g;
        });

        // Users
        route("GET", "/app/v3/users/creators", r -> {
            List<User> all = store.users(m -> store.streams.containsKey(m.id)
                    || store.videos.values().stream().anyMatch(v -> v.user_id.equals(m.id)), r.caller);
            all.sort(Comparator.comparing((User u) -> u.stream_state != User.StreamState.LIVE));
            return group(r, all, PAGE);
        });
        route("GET", "/app/v3/users/{userId}", r -> need(store.user(r.p(0), r.caller), "user"));
        route("POST", "/app/v3/users/{userId}/color/set", r -> {
            if (!r.p(0).equals(r.me().id)) throw new Fail(403, "Not your profile");
            if (!text(r, "color").matches("#[0-9a-fA-F]{6}")) throw new Fail(400, "Bad color");
            r.me().profile_color = r.f("color");
            return null;
        });
        route("GET", "/app/v3/users/{userId}/videos/feed", r -> videos(r, store.videos(v -> need(store.users.get(r.p(0)), "user").id.equals(v.user_id), r.caller)));
        route("GET", "/app/v3/users/{userId}/followers", r -> users(r, store.users(m -> m.following.contains(need(store.users.get(r.p(0)), "user").id), r.caller)));
        route("GET", "/app/v3/users/{userId}/following", r -> users(r, need(store.users.get(r.p(0)), "user").following.stream()
                .map(id -> store.user(id, r.caller)).filter(Objects::nonNull).collect(Collectors.toList())));
        route("POST", "/app/v2/users/{userId}/flag", r -> {
            store.reports.add(r.me().id + " " + need(store.users.get(r.p(0)), "user").id);
            return null;
        });
        route("POST", "/app/v4/users/{userId}/follow", r -> {
            String id = need(store.users.get(r.p(0)), "user").id;
            if (id.equals(r.me().id)) throw new Fail(400, "You can't follow yourself");
            r.me().following.add(id);
            FollowResponse f = new FollowResponse();
            f.follow_id = r.me().id + ":" + id;
            return f;
        });
        route("POST", "/app/v3/users/{userId}/unfollow", r -> {
            r.me().following.remove(need(store.users.get(r.p(0)), "user").id);
            return new FollowResponse();
        });
        route("POST", "/app/v4/users/{userId}/donate", r -> {
            Store.Member m = need(store.users.get(r.p(0)), "user");
            if (!m.donations_enabled) throw new Fail(403, "Donations are not enabled");
            DonateResponse d = new DonateResponse();
            d.donation_id = store.nextId("d");
            d.donation_url = r.base + "/donate/" + d.donation_id + "?redirect=" + URLEncoder.encode(String.valueOf(r.f("redirect")), StandardCharsets.UTF_8);
            return d;
        });

        // Live streams: watching, chat, moderation
        route("GET", "/app/v4/streams/{streamId}", r -> {
            String owner = String.valueOf(store.ownerOf(r.p(0)));
            Stream s = store.stream(owner, r.caller);
            // A user who never went live has an offline stream: the profiles ask every user's.
            if (s == null && store.users.containsKey(owner)) {
                s = new Stream();
                s.user_id = owner;
                s.user = store.user(owner, r.caller);
            }
            return need(s, "stream");
        });
        // The live playlist of a stream's session, as Store.hls names it (it lists no media that is served).
        route("GET", "/hls/{streamId}/{file}", r -> {
            Stream s = need(store.streams.get(String.valueOf(store.ownerOf(r.p(0)))), "stream");
            if (!s.live || !r.p(1).equals(s.stream_session_id + ".m3u8")) throw new Fail(404, "No such broadcast");
            return "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\n" + s.stream_session_id + "-0.ts\n";
        });
        route("POST", "/app/v4/streams/{streamId}/message", r -> {
            Store.Member me = r.me();
            String owner = need(store.ownerOf(r.p(0)), "stream");
            StreamMessage refused = new StreamMessage();
            String text = r.f("text") == null ? "" : r.f("text").trim();
            refused.error_message = text.isEmpty() ? "Your message is empty" : store.bans.getOrDefault(owner, Set.of()).contains(me.id)
                    ? "You are banned from this chat" : store.timeouts.getOrDefault(owner, Map.of()).getOrDefault(me.id, 0L) > System.currentTimeMillis()
                    ? "You are timed out" : null;
            if (refused.error_message != null) throw new Fail(403, refused.error_message, refused);
            if (text.startsWith("!vote ")) {
                refused.error_message = "Your vote was counted";
                throw new Fail(StatusCode.ERROR_CODE_VOTE_ACCEPTED.status_code, refused.error_message, refused);
            }
            StreamMessage m = new StreamMessage();
            m.text = text;
            m.type = StreamMessageWrapper.StreamMessage.Type.NORMAL;
            m.user = new User();
            m.user.id = me.id;
            store.messages.computeIfAbsent(owner, k -> new ArrayList<>()).add(m);
            StreamMessage out = chatLine(m, me);
            StreamMessageWrapper.Message event = new StreamMessageWrapper.Message();
            event.streamMessage = out.toSocketStreamMessage();
            socket.publish(owner, SocketEvent.STREAM_MESSAGE_ADDED, event, null);
            return out;
        });
        route("GET", "/app/v4/streams/{streamId}/message", r -> {
            String owner = need(store.ownerOf(r.p(0)), "stream");
            List<StreamMessage> all = store.messages.getOrDefault(owner, new ArrayList<>()).stream()
                    .filter(m -> r.caller == null || !r.caller.hidden.contains(m.user.id)).map(m -> chatLine(m, r.caller)).collect(Collectors.toList());
            Collections.reverse(all);
            StreamMessageList l = new StreamMessageList();
            l.messages = r.page(all, r.num("count", 50));
            return l;
        });
        route("POST", "/app/v4/streams/{streamId}/heart", r -> {
            r.me();
            String owner = need(store.ownerOf(r.p(0)), "stream");
            need(store.streams.get(owner), "stream").heart_count++;
            StreamMessageWrapper.Message event = new StreamMessageWrapper.Message();
            event.streamHeart = new StreamMessageWrapper.StreamHeart();
            socket.publish(owner, SocketEvent.STREAM_HEART_ADDED, event, null);
            return null;
        });
        route("POST", "/app/v4/streams/{streamId}/ban", r -> moderate(r, SocketEvent.STREAM_USER_BANNED, true));
        route("POST", "/app/v4/streams/{streamId}/unban", r -> moderate(r, SocketEvent.STREAM_USER_BANNED, false));
        route("POST", "/app/v4/streams/{streamId}/timeout", r -> moderate(r, SocketEvent.STREAM_USER_TIMED_OUT, true));
        route("POST", "/app/v4/streams/{streamId}/untimeout", r -> moderate(r, SocketEvent.STREAM_USER_TIMED_OUT, false));
        route("POST", "/app/v4/streams/{streamId}/hide", r -> {
            String owner = need(store.ownerOf(r.p(0)), "stream");
            String user = need(store.users.get(text(r, "userId")), "user").id;
            r.me().hidden.add(user);
            socket.publish(owner, SocketEvent.STREAM_USER_MUTED, viewer(user), r.me().id);
            return null;
        });

        // Broadcasting
        route("GET", "/app/v4/account/stream/key", r -> {
            Store.Member me = r.me();
            StreamKey k = new StreamKey();
            k.url = "rtmp://" + r.exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "") + "/live/";
            k.stream_key = me.id + "-" + Integer.toHexString(Objects.hash(me.id, me.password));
            // Nothing is sent to an ingest here, so fetching the key stands for the ingest seeing
            // the broadcast: the owner's stream is connected, which lets the broadcaster go live.
            if (store.streams.containsKey(me.id)) store.streams.get(me.id).connected = true;
            socket.publish(me.id, SocketEvent.STREAM_CONNECTED, new StreamMessageWrapper.Message(), null);
            return k;
        });
        route("POST", "/app/v4/account/stream/start", r -> goLive(r, true));
        route("POST", "/app/v4/account/stream/update", r -> goLive(r, false));
        route("POST", "/app/v4/account/stream/stop", r -> {
            Stream s = need(store.streams.get(r.me().id), "stream");
            s.live = false;
            s.connected = false;
            s.ended_at = new Date();
            socket.publish(s.user_id, SocketEvent.STREAM_STOPPED, new StreamMessageWrapper.Message(), null);
            return null;
        });

        // Uploads
        route("POST", "/app/v3/kcp/video/reserve", r -> {
            Store.Member me = r.me();
            ReserveVideoEntity e = Store.GSON.fromJson(r.body, ReserveVideoEntity.class);
            Video v = new Video();
            v.video_id = e.video_id != null ? e.video_id : store.nextId("v");
            if (store.videos.containsKey(v.video_id)) throw new Fail(409, "Video already uploaded");
            v.user_id = me.id;
            if (e.game_id != null) {
                v.game = new Game();
                v.game.game_primary_id = need(store.games.get(e.game_id), "game").game_primary_id;
            }
            v.title = e.title;
            v.duration = e.duration;
            v.vod = true;
            store.reserved.put(v.video_id, v);
            Map<String, String> out = new LinkedHashMap<>();
            out.put("video_id", v.video_id);
            out.put("upload_url", r.base + "/upload/" + URLEncoder.encode(v.video_id, StandardCharsets.UTF_8));
            return out;
        });
        route("PUT", "/upload/{videoId}", r -> {
            need(store.reserved.get(r.p(0)), "video");
            store.uploads.put(r.p(0), Long.parseLong(r.f("bytes")));
            return null;
        });
        route("POST", "/app/v3/kcp/video/uploaded", r -> {
            String id = Store.GSON.fromJson(r.body, VideoUploadedEntity.class).video_id;
            Video v = need(store.reserved.get(id), "video");
            if (!v.user_id.equals(r.me().id)) throw new Fail(403, "Not your video");
            if (store.uploads.getOrDefault(id, 0L) == 0) throw new Fail(400, "The file has not arrived");
            v.upload_time = new Date();
            v.video_url = r.base + "/upload/" + URLEncoder.encode(id, StandardCharsets.UTF_8);
            store.videos.put(id, store.reserved.remove(id));
            return null;
        });

        // Experiments and the event tracker
        route("POST", "/app/v4/experiments/parameters", r -> {
            BatchExperimentParametersRequest q = Store.GSON.fromJson(r.body, BatchExperimentParametersRequest.class);
            BatchExperimentParametersResponse out = new BatchExperimentParametersResponse();
            out.experiments = new ArrayList<>();
            for (ExperimentParametersRequest e : q.experiments) {
                if (!store.seed.experiments.containsKey(e.name)) continue;
                ExperimentParametersResponse p = new ExperimentParametersResponse();
                p.name = e.name;
                p.configuration = store.seed.experiments.get(e.name);
                out.experiments.add(p);
            }
            return out;
        });
        route("POST", "/v1/trackevent", r -> {
            store.trackedEvents.add(Store.GSON.fromJson(r.body, Object.class));
            return "{\"success\":true}";
        });
    }
}
