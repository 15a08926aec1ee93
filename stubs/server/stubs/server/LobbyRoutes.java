// Stand-in for the game server's lobby calls: the lobby (nav bar and cards of every size), inbox, weekly chart,
// highscore and lifeline lists, statistics pages, lifeline overview, support cases, profile photo upload and the
// player's events (in status, as WebSocket EVENT messages, cleared by events/clear). Answers come from the request,
// the players in GameServer and the little state kept here.
package stubs.server;

import static stubs.server.GameServer.API;
import static stubs.server.GameServer.json;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.signedIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import stubs.server.GameServer.Call;
import stubs.server.GameServer.Device;
import stubs.server.GameServer.User;

public final class LobbyRoutes {
    /** The image id of a player without a photo (the app offers the camera card only then). */
    public static final String DEFAULT_IMAGE = "8653bc27-5bfd-42fb-adb8-8c3618704108";
    /** Correct answers in a week that qualify for the weekly final. */
    public static final int QUALIFY = 40;

    /** Inbox messages per player, newest first: InboxMessageModel JSON. */
    public final Map<User, List<Map<String, Object>>> inbox = new HashMap<>();
    /** Correct answers per weekday of this week (Monday first) per player. */
    public final Map<User, int[]> week = new HashMap<>();
    /** Events per player that the app has not cleared yet: EventModel JSON. */
    public final Map<User, List<Map<String, Object>>> events = new HashMap<>();
    /** Uploaded photos that the app has fetched since. */
    public final Set<String> photosFetched = new HashSet<>();
    /** Support cases accepted, as sent (SupportCaseDto JSON). */
    public final List<JsonObject> supportCases = new ArrayList<>();
    private final GameServer server;
    private int nextId = 1;

    private LobbyRoutes(GameServer server) {
        this.server = server;
    }

    static LobbyRoutes install(GameServer server) {
        LobbyRoutes r = new LobbyRoutes(server);
        server.route("GET", API + "lobby", signedIn(r::lobby));
        server.route("GET", API + "v2/lobby", signedIn(r::lobby));
        server.route("GET", API + "lobby/inboxMessages", signedIn((c, d) -> json(200, r.inbox(d.user))));
        server.route("GET", API + "lobby/weeklyChart", signedIn((c, d) -> json(200, r.weeklyDetails(d.user))));
        server.route("GET", API + "lobby/chart", signedIn(r::chart));
        server.route("POST", API + "highscore", signedIn((c, d) -> json(200, r.top(u -> u.highscore, null))));
        server.route("POST", API + "highscorePrizes", signedIn((c, d) -> json(200, r.top(u -> u.prize, "amount"))));
        server.route("POST", API + "highscoreBouys", signedIn((c, d) -> json(200, r.top(u -> u.lifelines, null))));
        server.route("GET", API + "v2.1/statistics", signedIn((c, d) -> json(200, r.statistics(d.user))));
        server.route("GET", API + "lobby/lifelines", signedIn((c, d) -> json(200, map("user", r.user(d.user),
                "purchaseOptions", List.of(map("type", "10"), PurchaseRoutes.purchaseOption(d.user, "10")),
                "retentionReward", map("type", 10, "daysPlayed", r.daysPlayed(d.user), "daysRequired", 5, "reward", 1)))));
        server.route("POST", API + "supportCase", signedIn(r::supportCase));
        server.route("POST", API + "uploadImage", signedIn(r::uploadImage));
        server.route("POST", API + "events/clear", signedIn(r::clear));
        // The nav bar's logo and the photo (full and small) of a player without one: a plain placeholder image.
        for (String image : new String[] {"/logo.png", "/images/" + DEFAULT_IMAGE + ".jpg", "/images/" + DEFAULT_IMAGE + "-small.jpg"}) {
            server.route("GET", image, c -> VideoRoutes.image());
        }
        GameServer.Route status = server.route("POST", API + "status");
        server.route("POST", API + "status", c -> r.status(status.answer(c), c.device()));
        return r;
    }

    /** A message to the player's inbox, dated now. */
    public Map<String, Object> sendInbox(User u, String title, String content) {
        synchronized (server) {
            Map<String, Object> m = map("title", title, "content", content, "date", java.time.LocalDateTime.now().withNano(0).toString(),
                    "icon", "\u2709", "expandable", content.length() > 40);
            inbox(u).add(0, m);
            return m;
        }
    }

    /** Raises an event for the player: kept until cleared and sent at once as an EVENT message to the player's sockets. */
    public Map<String, Object> event(User u, String type, Object... fields) {
        synchronized (server) {
            int id = nextId++;
            Map<String, Object> e = map("id", String.valueOf(id), "type", type, "userId", u.id, "identifier", "ev-" + id);
            for (int i = 0; i < fields.length; i += 2) e.put((String) fields[i], fields[i + 1]);
            events.computeIfAbsent(u, k -> new ArrayList<>()).add(e);
            String message = GameServer.GSON.toJson(map("messageType", "1110", "events", List.of(e), "serverTimestamp", GameServer.ticks()));
            server.sockets.forEach((socket, d) -> {
                if (d.user == u) socket.send(message);
            });
            return e;
        }
    }

    /** Sends the player's lobby as a LOBBY message to the player's open sockets. */
    public void pushLobby(User u) {
        synchronized (server) {
            String message = GameServer.GSON.toJson(lobby(u));
            server.sockets.forEach((socket, d) -> {
                if (d.user == u) socket.send(message);
            });
        }
    }

    List<Map<String, Object>> inbox(User u) {
        return inbox.computeIfAbsent(u, k -> new ArrayList<>());
    }

    int[] week(User u) {
        return week.computeIfAbsent(u, k -> new int[7]);
    }

    int weekScore(User u) {
        int sum = 0;
        for (int n : week(u)) sum += n;
        return sum;
    }

    int daysPlayed(User u) {
        int days = 0;
        for (int n : week(u)) if (n > 0) days++;
        return days;
    }

    /** UserModel JSON with the default image for a player without a photo and this week's score. */
    Map<String, Object> user(User u) {
        Map<String, Object> m = GameServer.user(u);
        if (u.image == null) m.put("image", DEFAULT_IMAGE);
        m.put("highscoreInTimespan", weekScore(u));
        return m;
    }

    private MockResponse lobby(Call c, Device d) {
        return json(200, lobby(d.user));
    }

    // LOBBY message: nav bar, cards (one of each size and pairs, one for each lobby action), with what the status also carries.
    private Map<String, Object> lobby(User u) {
        Map<String, Object> navBar = map("leftImage", "logo.png", "leftButtonText", u.prize + " kr", "leftButtonAction", 3,
                "rightButtonText", "Statistik", "rightButtonAction", 12);
        List<Object> cards = List.of(
                map("id", 1, "cardSize", 200, "action", 0, "description", "Allmänbildning", "clockLeftButtonText", "Utmana",
                        "leftButtonAction", 2, "clockRightButtonText", "Bjud in", "rightButtonAction", 1),
                map("id", 2, "cardSize", 500, "action", 8, "preamble", "Profil", "title", "Lägg till en profilbild"),
                map("id", 3, "cardSize", 300, "action", 6, "preamble", "Veckotoppen", "shareText", "Jag har %s av %s rätt i veckan!"),
                map("id", 4, "cardSize", 100, "action", 5, "preamble", "Highscore", "shareText", "Mitt rekord: %s poäng!"),
                map("item1", map("id", 5, "cardSize", 400, "action", 4, "preamble", "Livlinor"),
                        "item2", map("id", 6, "cardSize", 400, "action", 7, "preamble", "Inkorg")),
                map("id", 7, "cardSize", 600, "action", 15, "preamble", "Nyhet", "title", "Lagspel", "description", "Spela i lag med dina vänner.",
                        "buttonText", "Läs mer", "url", "news.gameservices.example/team"),
                map("id", 8, "cardSize", 500, "action", 1, "preamble", "Bjud in", "title", "Bjud in en vän"),
                map("item1", map("id", 9, "cardSize", 400, "action", 3, "preamble", "Vinster"),
                        "item2", map("id", 10, "cardSize", 400, "action", 9, "preamble", "VIP", "title", u.vip ? "\u2605" : "")),
                map("item1", map("id", 11, "cardSize", 400, "action", 13, "preamble", "Belöningar"),
                        "item2", map("id", 12, "cardSize", 400, "action", 14, "preamble", "Dagens quiz")),
                map("id", 13, "cardSize", 100, "action", 11, "preamble", "Regler", "title", "Så spelar du",
                        "url", "news.gameservices.example/rules"));
        Map<String, Object> m = map("messageType", "1100", "user", user(u), "lobby", map("navBar", navBar, "cardsList", cards),
                "events", events.getOrDefault(u, List.of()), "serverTimestamp", GameServer.ticks());
        m.putAll(counts(u));
        return m;
    }

    /** The inbox count and newest date and the weekly chart card, as lobby and status carry them. */
    private Map<String, Object> counts(User u) {
        List<Map<String, Object>> box = inbox(u);
        int score = weekScore(u);
        return map("inboxMessageCount", box.size(), "inboxMessageDate", box.isEmpty() ? null : box.get(0).get("date"),
                "weeklyChart", map("score", score, "qualifyScore", QUALIFY, "header", "Veckotoppen",
                        "badge", score >= QUALIFY ? "\u2713" : null));
    }

    // WeeklyChartDetailsModel: Monday to today with the day's correct answers, later days dimmed.
    private Map<String, Object> weeklyDetails(User u) {
        LocalDate today = LocalDate.now();
        String[] names = {"mån", "tis", "ons", "tor", "fre", "lör", "sön"};
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            boolean later = i >= today.getDayOfWeek().getValue();
            results.add(map("title", names[i], "value", later ? "?" : String.valueOf(week(u)[i]), "dimmed", later));
        }
        int score = weekScore(u);
        return map("header", "Veckotoppen", "badge", "Vecka " + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR),
                "preamble", "Så här har veckan gått.", "results", results, "scoreHeader", "Mina rätta svar",
                "score", score, "qualifyScore", QUALIFY,
                "stateText", score >= QUALIFY ? "Du är med i veckofinalen!" : "Du behöver " + (QUALIFY - score) + " rätt till.");
    }

    // GET lobby/chart?type=: 10/20 lifelines, 60 highscore, 70 this week's correct answers.
    private MockResponse chart(Call c, Device d) {
        String type = String.valueOf(c.query("type"));
        switch (type) {
            case "10": case "20": return json(200, top(u -> u.lifelines, null));
            case "60": return json(200, top(u -> u.highscore, null));
            case "70": return json(200, top(this::weekScore, null));
            default: return new MockResponse().setResponseCode(400);
        }
    }

    /** Players with a username, best first by the given value; amountKey names the value in kronor. */
    List<Map<String, Object>> top(ToIntFunction<User> value, String amountKey) {
        List<User> players = new ArrayList<>();
        for (User u : server.users) if (u.username != null) players.add(u);
        players.sort(Comparator.comparingInt(value).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : players) {
            Map<String, Object> m = user(u);
            if (amountKey != null) m.put(amountKey, value.applyAsInt(u) + " kr");
            list.add(m);
        }
        return list;
    }

    // v2.1/statistics: a main page (you against the average), a list page and this week's top list.
    private List<Object> statistics(User u) {
        int total = 0, count = 0;
        for (User o : server.users) if (o.username != null) { total += o.highscore; count++; }
        List<Object> days = new ArrayList<>();
        String[] names = {"Måndag", "Tisdag", "Onsdag", "Torsdag", "Fredag", "Lördag", "Söndag"};
        for (int i = 0; i < 7; i++) days.add(map("statsName", names[i], "value", String.valueOf(week(u)[i]), "individual", true));
        return List.of(
                map("title", "Du och de andra", "pageType", 1, "lastEvent", map("leftUpperText", "Ditt rekord", "leftLowerText", "poäng",
                        "leftMainValue", u.highscore, "rightUpperText", "Snittet", "rightLowerText", "poäng",
                        "rightMainValue", count == 0 ? 0 : total / count)),
                map("title", "Din vecka", "pageType", 2, "statistics", List.of(
                        map("title", "Rätta svar", "description", "Per dag den här veckan", "stats", days),
                        map("title", "Livlinor", "stats", List.of(map("statsName", "Kvar", "value", String.valueOf(u.lifelines)))))),
                map("title", "Veckans topplista", "pageType", 3, "chartType", 70, "topList", top(this::weekScore, null)));
    }

    // POST supportCase (SupportCaseDto): a known case type, an e-mail, a description and a show time that has been.
    private MockResponse supportCase(Call c, Device d) {
        JsonElement body = c.json();
        if (body == null || !body.isJsonObject()) return new MockResponse().setResponseCode(400);
        JsonObject dto = body.getAsJsonObject();
        int type = dto.has("caseType") ? dto.get("caseType").getAsInt() : 0;
        String captured = string(dto, "dateTimeCaptured"), shown = string(dto, "showDateTime");
        if (type < 100 || type > 1600 || type % 100 != 0 || !string(dto, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || string(dto, "description").isBlank() || captured.isEmpty()
                || (!shown.isEmpty() && shown.compareTo(captured) > 0)) return new MockResponse().setResponseCode(400);
        supportCases.add(dto);
        return new MockResponse().setResponseCode(200);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // POST uploadImage, multipart part "File": the player's new photo, then served at imageServiceEndpoint/<id>.jpg
    // (and <id>-small.jpg).
    private MockResponse uploadImage(Call c, Device d) {
        String type = String.valueOf(c.request.getHeader("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) return new MockResponse().setResponseCode(400);
        byte[] image = filePart(c.request.getBody().clone().readByteArray(), type.substring(at + 9), "File");
        if (image == null || image.length == 0) return new MockResponse().setResponseCode(400);
        String id = "photo-" + d.user.id + "-" + nextId++;
        d.user.image = id;
        for (String size : new String[] {"", "-small"}) {
            server.route("GET", "/images/" + id + size + ".jpg", r -> {
                photosFetched.add(id);
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
            });
        }
        return json(200, user(d.user));
    }

    /** The bytes of the named part of a multipart body, or null. */
    private static byte[] filePart(byte[] body, String boundary, String name) {
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"" + name + "\"")) continue;
            String data = part.substring(end + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    // POST events/clear {identifiers, ids}: the player's events with those identifiers or ids are done.
    private MockResponse clear(Call c, Device d) {
        JsonElement body = c.json();
        if (body == null || !body.isJsonObject()) return new MockResponse().setResponseCode(400);
        List<String> identifiers = new ArrayList<>(), ids = new ArrayList<>();
        for (String key : new String[] {"identifiers", "ids"}) {
            JsonElement list = body.getAsJsonObject().get(key);
            if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> (key.equals("ids") ? ids : identifiers).add(e.getAsString()));
        }
        events.getOrDefault(d.user, new ArrayList<>()).removeIf(e -> identifiers.contains(e.get("identifier")) || ids.contains(e.get("id")));
        return new MockResponse().setResponseCode(200);
    }

    // The status answer also carries the player's events not yet cleared, inbox count and weekly chart.
    private MockResponse status(MockResponse answer, Device d) {
        if (d == null || answer.getStatus().indexOf(" 200 ") < 0) return answer;
        JsonObject body = JsonParser.parseString(answer.getBody().clone().readUtf8()).getAsJsonObject();
        List<Map<String, Object>> pending = events.getOrDefault(d.user, List.of());
        if (!pending.isEmpty()) body.add("events", GameServer.GSON.toJsonTree(pending));
        counts(d.user).forEach((k, v) -> body.add(k, GameServer.GSON.toJsonTree(v)));
        return json(200, body);
    }
}
