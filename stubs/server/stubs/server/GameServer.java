// Stand-in for the game's REST host and status host (every country's names): answers the app's calls from the
// request and a little state of its own. Routes are keyed by method and path; later stand-ins add theirs via route().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class GameServer {
    public static final String API = "/api/services/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Route {
        MockResponse answer(Call call);
    }

    public interface DeviceRoute {
        MockResponse answer(Call call, Device device);
    }

    /** One request: its host name (without port), URL, body text and the device its BASIC header names. */
    public final class Call {
        public final RecordedRequest request;
        public final String host;
        public final HttpUrl url;
        public final String body;

        Call(RecordedRequest request, String host) {
            this.request = request;
            this.host = host;
            this.url = request.getRequestUrl();
            this.body = request.getBody().clone().readUtf8();
        }

        public String query(String name) {
            return url.queryParameter(name);
        }

        /** The body as JSON, or null when empty or not JSON. */
        public JsonElement json() {
            try {
                return body.isEmpty() ? null : JsonParser.parseString(body);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The device of "BASIC <deviceId>:<accessToken>", when signed in. */
        public Device device() {
            String auth = request.getHeader("Authorization");
            if (auth == null || !auth.regionMatches(true, 0, "BASIC ", 0, 6)) return null;
            String[] idToken = auth.substring(6).trim().split(":", 2);
            try {
                Device device = devices.get(Long.parseLong(idToken[0]));
                return device != null && device.accessToken != null && idToken.length == 2
                        && device.accessToken.equals(idToken[1]) ? device : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The REST host of this request's country (a status host name maps to its REST host). */
        public String restHost() {
            return host.replace("-status-services.", "-services.");
        }
    }

    public static final class User {
        public final int id;
        public String phone;
        public String sub;
        public String username;
        public String image;
        public Integer referredBy;
        public int highscore;
        public int lifelines = 3;
        public int trophies;
        public boolean blocked;
        /** Hidden from challenges (challenge/hide). */
        public boolean challengesDisabled;
        /** VIP after a subscription; winnings and what was paid out of them, in kronor. */
        public boolean vip;
        public int prize, paidOut;

        User(int id) {
            this.id = id;
        }
    }

    public static final class Device {
        public final long id;
        public final User user;
        public String code;
        public String accessToken;
        public String pushToken;

        Device(long id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    public final Map<Long, Device> devices = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    /** Open WebSockets of the messaging endpoint, by device. */
    public final Map<WebSocket, Device> sockets = new HashMap<>();
    /** Challenges between players (ChallengeRoutes). */
    public final ChallengeRoutes challenges;
    /** Reward cards, claims and answers (RewardRoutes). */
    public final RewardRoutes rewards;
    /** The live video side: channel, edge token, big screen, phenixMessage and room chat (VideoRoutes). */
    public final VideoRoutes video;
    /** The live round: questions, answers, results, winners, gift, chat (RoundRoutes). */
    public final RoundRoutes round;
    /** The lobby and the screens it opens: inbox, charts, statistics, support, photo, events (LobbyRoutes). */
    public final LobbyRoutes lobby;
    /** Start of the next game, shown (ongoing=false) in every status. */
    public Instant nextGame = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.HOURS);

    private final Map<String, Route> routes = new HashMap<>();
    private final SignInServer signIn;
    private final SecureRandom random = new SecureRandom();
    private long nextDeviceId = 1001;
    private int nextUserId = 1;

    GameServer(SignInServer signIn) {
        this.signIn = signIn;
        route("POST", API + "register", this::register);
        route("POST", API + "signIn", this::signIn);
        route("POST", API + "signInOneLog", this::signInOneLog);
        route("POST", API + "getUser", signedIn((c, d) -> json(200, user(d.user))));
        route("DELETE", API + "deleteuser", signedIn(this::deleteUser));
        route("POST", API + "setDeviceToken", signedIn(this::setDeviceToken));
        route("POST", API + "status", signedIn(this::status));
        route("GET", API + "lobby", signedIn(this::lobby));
        route("GET", API + "v2/lobby", signedIn(this::lobby));
        route("GET", "/ws", signedIn(this::webSocket));
        PurchaseRoutes.install(this);
        rewards = RewardRoutes.install(this);
        round = RoundRoutes.install(this);
        challenges = ChallengeRoutes.install(this);
        video = VideoRoutes.install(this);
        lobby = LobbyRoutes.install(this);
    }

    /** Adds or replaces the answer to method + path (e.g. "GET", API + "v2/rewards"). */
    public synchronized void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** The answer to method + path so far (a later route may wrap it), or null. */
    public synchronized Route route(String method, String path) {
        return routes.get(method + " " + path);
    }

    /** A route for signed-in devices only: others get 401, which the app treats as signed out. */
    public static Route signedIn(DeviceRoute route) {
        return c -> {
            Device device = c.device();
            return device == null ? new MockResponse().setResponseCode(401) : route.answer(c, device);
        };
    }

    synchronized MockResponse dispatch(RecordedRequest request, String host) {
        Call call = new Call(request, host);
        Route route = routes.get(request.getMethod() + " " + call.url.encodedPath());
        if (route == null) {
            System.err.println("GameServer: no stand-in answer for " + request.getRequestLine());
            return new MockResponse().setResponseCode(404);
        }
        return route.answer(call);
    }

    /** A signed-in player for tests: a user with this username and a device with an access token. */
    public synchronized Device player(String username) {
        User user = new User(nextUserId++);
        user.username = username;
        users.add(user);
        Device device = new Device(nextDeviceId++, user);
        device.accessToken = token();
        devices.put(device.id, device);
        return device;
    }

    /** The SMS code last sent to this number (digits only, with country code), or null. */
    public synchronized String smsCode(String phone) {
        Device last = null;
        for (Device d : devices.values()) if (phone.equals(d.user.phone) && d.code != null && (last == null || d.id > last.id)) last = d;
        return last == null ? null : last.code;
    }

    /** Sends a text frame (a MessageModel JSON) to every open WebSocket. */
    public synchronized void broadcast(String message) {
        for (WebSocket socket : sockets.keySet()) socket.send(message);
    }

    // POST register?token=md5("REGISTER_SALT"+phone), body: the phone as a JSON string.
    private MockResponse register(Call c) {
        JsonElement body = c.json();
        String phone = body != null && body.isJsonPrimitive() ? body.getAsString() : "";
        if (!md5("REGISTER_SALT" + phone).equals(c.query("token"))) return new MockResponse().setResponseCode(400);
        if (!phone.matches("\\d{6,15}")) return auth(0, "100", null);
        User user = null;
        for (User u : users) if (phone.equals(u.phone)) user = u;
        if (user == null) {
            user = new User(nextUserId++);
            user.phone = phone;
            users.add(user);
        }
        if (user.blocked) return auth(0, "300", null);
        Device device = new Device(nextDeviceId++, user);
        device.code = String.format("%04d", random.nextInt(10_000));
        devices.put(device.id, device);
        System.out.println("GameServer: SMS to +" + phone + ": code " + device.code);
        return auth(device.id, "200", null);
    }

    // POST signIn?id=&code=[&referral=], body {} or the username as a JSON string.
    private MockResponse signIn(Call c) {
        long id;
        try {
            id = Long.parseLong(c.query("id"));
        } catch (NumberFormatException e) {
            return auth(0, "110", null);
        }
        Device device = devices.get(id);
        if (device == null || device.code == null || !device.code.equals(c.query("code"))) return auth(id, "110", null);
        JsonElement body = c.json();
        String status = name(device.user, body != null && body.isJsonPrimitive() ? body.getAsString() : null, c.query("referral"));
        if (!status.equals("200")) return auth(id, status, null);
        device.code = null;
        device.accessToken = token();
        return auth(id, "200", device);
    }

    // POST signInOneLog[?username=&referral=] with "Bearer <access token of the sign-in stand-in>".
    private MockResponse signInOneLog(Call c) {
        String auth = c.request.getHeader("Authorization");
        String sub = auth != null && auth.startsWith("Bearer ") ? signIn.subject(auth.substring(7).trim()) : null;
        if (sub == null) return new MockResponse().setResponseCode(401);
        User user = null;
        for (User u : users) if (sub.equals(u.sub)) user = u;
        if (user == null) {
            user = new User(nextUserId++);
            user.sub = sub;
            users.add(user);
        }
        String status = name(user, c.query("username"), c.query("referral"));
        if (!status.equals("200")) return auth(0, status, null);
        Device device = new Device(nextDeviceId++, user);
        device.accessToken = token();
        devices.put(device.id, device);
        return auth(device.id, "200", device);
    }

    /** Gives the user a username when asked for one: the AuthenticationStatus code of the outcome. */
    private String name(User user, String username, String referral) {
        if (user.blocked) return "300";
        if (username != null && !username.equals(user.username)) {
            if (!username.matches("[\\p{L}\\p{N}_.-]{3,20}")) return "130";
            for (User u : users) if (u != user && username.equalsIgnoreCase(u.username)) return "120";
            if (user.username == null && referral != null && referral.matches("[1-9]\\d{0,8}")
                    && Integer.parseInt(referral) != user.id) user.referredBy = Integer.parseInt(referral);
            user.username = username;
        }
        return user.username == null ? "115" : "200";
    }

    private MockResponse deleteUser(Call c, Device d) {
        users.remove(d.user);
        devices.values().removeIf(device -> device.user == d.user);
        sockets.entrySet().removeIf(e -> {
            if (e.getValue().user != d.user) return false;
            e.getKey().close(1000, "deleted");
            return true;
        });
        return json(200, map("result", true));
    }

    // POST setDeviceToken?deviceType=android, body: the push token as a JSON string.
    private MockResponse setDeviceToken(Call c, Device d) {
        JsonElement body = c.json();
        if (body == null || !body.isJsonPrimitive()) return new MockResponse().setResponseCode(400);
        d.pushToken = body.getAsString();
        return auth(d.id, "200", null);
    }

    // Status host: POST status?version=&device=&phenixSupported=, polled every messagePollInterval seconds.
    private MockResponse status(Call c, Device d) {
        String api = "https://" + c.restHost() + "/api/services";
        Map<String, Object> configuration = map("messagePollInterval", 5.0, "needsUpdate", false,
                "gameServiceEndpoint", api, "gameServiceRetriesAllowed", 1, "gameServiceTimeout", 2.5,
                "imageServiceEndpoint", "https://" + c.restHost() + "/images",
                "messagingServiceEndpoint", "wss://" + c.restHost() + "/ws", "videoChannelId", "", "logSession", false,
                "logServiceEndpoint", api, "lifelineDuration", 10.0, "challengeServiceEndpoint", api,
                "challengeSearchServiceEndpoint", api, "challengeManualSearch", false, "showBeKindChatMsg", false,
                "multipleLifelines", false, "showPercentage", true, "phenixEdgeToken", "0");
        Map<String, Object> game = map("id", 1, "ongoing", false, "upcoming", true, "gameMode", 1,
                "requiredPoints", 0, "startDate", nextGame.toString(), "identifier", "game-1",
                "previousQuestionNumber", 0, "bigScreenShowEnabled", true);
        return json(200, map("messageType", "100", "usersOnline", String.valueOf(sockets.size()), "game", game,
                "user", user(d.user), "configuration", configuration, "phenixDelay", 0, "forceCloseChat", false,
                "serverTimestamp", ticks()));
    }

    private MockResponse lobby(Call c, Device d) {
        return json(200, map("messageType", "1100", "user", user(d.user), "lobby", map("cardsList", List.of()),
                "serverTimestamp", ticks()));
    }

    // GET /ws (messagingServiceEndpoint): a WebSocket that stays open; broadcast() writes to it.
    private MockResponse webSocket(Call c, Device d) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket socket, Response response) {
                synchronized (GameServer.this) {
                    sockets.put(socket, d);
                }
            }

            @Override public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
                onClosed(socket, code, reason);
            }

            @Override public void onClosed(WebSocket socket, int code, String reason) {
                synchronized (GameServer.this) {
                    sockets.remove(socket);
                }
            }

            @Override public void onFailure(WebSocket socket, Throwable t, Response response) {
                onClosed(socket, 1006, "");
            }
        });
    }

    /** UserModel JSON: every non-null Kotlin field present. */
    public static Map<String, Object> user(User u) {
        return map("id", u.id, "username", u.username, "image", u.image, "highscore", u.highscore,
                "highscoreInTimespan", 0, "highscoreQuestions", 0, "lifelines", u.lifelines, "phone", u.phone,
                "isVip", u.vip, "wallet", PurchaseRoutes.wallet(u), "trophies", u.trophies, "totalTrophies", 0, "streakDays", 0, "showPoints", 0,
                "challengesDisabled", u.challengesDisabled);
    }

    /** AuthenticationModel JSON: {deviceId, status, device: {id, accessToken}}. */
    private static MockResponse auth(long deviceId, String status, Device device) {
        return json(200, map("deviceId", deviceId, "status", status,
                "device", device == null ? null : map("id", device.id, "accessToken", device.accessToken)));
    }

    /** .NET ticks of now, as serverTimestamp carries them. */
    public static long ticks() {
        return System.currentTimeMillis() * 10_000 + 621_355_968_000_000_000L;
    }

    public static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** An ordered map of key, value pairs; null values are left out of the JSON. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** The app's md5Hash: the digest as 32 hex digits. */
    static String md5(String s) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, m.digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return new BigInteger(1, bytes).toString(36);
    }
}
