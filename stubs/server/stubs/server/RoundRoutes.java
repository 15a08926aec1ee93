// Stand-in for the game server's live round, a small game director: a test starts a round (each status then says the
// game is ongoing) and asks questions (200); saveQuestionAnswer posts are judged and kept (300), results counted (400);
// winners (800, 850/855/860 after an elimination question, 870 in points mode), 900 and 1000 end it. Also
// game/resultViews, requestGift, the chat relay (600) and friends coming online (1320).
package stubs.server;

import static stubs.server.GameServer.API;
import static stubs.server.GameServer.json;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.signedIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import stubs.server.GameServer.Call;
import stubs.server.GameServer.Device;
import stubs.server.GameServer.User;

public final class RoundRoutes {
    // QuestionType codes
    public static final int REGULAR = 1, GALLUP = 2, ELIMINATION = 3;

    public static final class Question {
        public final int id, number, type, correct;
        public final boolean lifelineAllowed;
        public final int points = 10;
        public final Map<String, Object> json;
        /** The answers taken, by player, in the order they came. */
        public final Map<User, Integer> answers = new LinkedHashMap<>();
        final long deadline;

        Question(int id, int number, int type, int correct, boolean lifelineAllowed, int answerTime, Map<String, Object> json) {
            this.id = id;
            this.number = number;
            this.type = type;
            this.correct = correct;
            this.lifelineAllowed = lifelineAllowed;
            this.json = json;
            deadline = System.currentTimeMillis() + answerTime * 1000L + GRACE_MS;
        }
    }

    /** An answer counts when it reaches the server within the answer time and this much more (showing, network). */
    static final long GRACE_MS = 1500;

    /** Where live messages go: the WebSocket; the video routes may be added (status phenixMessage, room chat). */
    public final List<Consumer<String>> channels = new ArrayList<>();
    /** Settings of the next questions. */
    public boolean lifelineAllowed = true;
    public int answerTime = 10;
    /** The round's link (LinkModel) among the results, or null. */
    public Map<String, Object> link;
    public boolean ongoing;
    public int gameMode, requiredPoints;
    public boolean multipleLifelines;
    public final List<Question> questions = new ArrayList<>();

    private final GameServer server;
    /** Each player's lifelines as the round found them. */
    private final Map<User, Integer> lifelinesAtStart = new HashMap<>();
    private final Set<User> gifted = new HashSet<>();
    private Map<String, Object> gift;
    private int gameId, nextQuestionId = 100;
    private String identifier;

    private RoundRoutes(GameServer server) {
        this.server = server;
        channels.add(server::broadcast);
    }

    static RoundRoutes install(GameServer server) {
        RoundRoutes r = new RoundRoutes(server);
        GameServer.Route status = server.route("POST", API + "status");
        server.route("POST", API + "status", c -> r.status(status.answer(c), c));
        GameServer.Route ws = server.route("GET", "/ws");
        server.route("GET", "/ws", c -> r.webSocket(ws.answer(c), c.device()));
        server.route("POST", API + "saveQuestionAnswer", signedIn(r::saveAnswer));
        server.route("GET", API + "game/resultViews", signedIn(r::resultViews));
        server.route("GET", API + "requestGift", signedIn(r::requestGift));
        return r;
    }

    /** Starts a round: gameMode 1 regular, 3 points (requiredPoints to qualify). */
    public void start(int gameMode, int requiredPoints) {
        synchronized (server) {
            this.gameMode = gameMode;
            this.requiredPoints = requiredPoints;
            gameId++;
            identifier = "round-" + UUID.randomUUID();
            questions.clear();
            lifelinesAtStart.clear();
            lifelineAllowed = true;
            answerTime = 10;
            link = gift = null;
            multipleLifelines = false;
            ongoing = true;
        }
    }

    /** A lifeline gift behind the show's logo: taps needed, lifelines given (each player once). */
    public void gift(int tapCount, int lifelineCount) {
        synchronized (server) {
            gift = map("identifier", "gift-" + gameId, "type", 10, "triggerType", 10, "tapCount", tapCount,
                    "lifelineCount", lifelineCount);
        }
    }

    /** Sends the next question (200); answers: the texts of 2 or 3 options (none for elimination). */
    public Question ask(int type, int correct, String description, String... answers) {
        Question q;
        synchronized (server) {
            Question last = questions.isEmpty() ? null : questions.get(questions.size() - 1);
            Map<String, Object> json = map("id", nextQuestionId++, "number", questions.size() + 1,
                    "description", description, "correctAnswer", 0,
                    "previousQuestionId", last == null ? 0 : last.id,
                    "previousQuestionCorrectAnswer", last == null ? 0 : last.correct,
                    "answerType", answers.length == 2 ? 20 : 10, "questionType", type, "points", 10,
                    "answer1", answers.length > 0 ? answers[0] : null, "answer2", answers.length > 1 ? answers[1] : null,
                    "answer3", answers.length > 2 ? answers[2] : null, "lifelineAllowed", lifelineAllowed,
                    "answerTime", answerTime);
            q = new Question((Integer) json.get("id"), questions.size() + 1, type, correct, lifelineAllowed, answerTime, json);
            questions.add(q);
        }
        publish(GameServer.GSON.toJson(map("messageType", "200", "question", q.json)));
        return q;
    }

    /** The current question's result (400): its correct answer and how many chose each option. */
    public void result() {
        Map<String, Object> m;
        synchronized (server) {
            Question q = questions.get(questions.size() - 1);
            int[] counts = new int[4];
            for (int a : q.answers.values()) if (q.type != ELIMINATION && a >= 1 && a <= 3) counts[a]++;
            Map<String, Object> question = new HashMap<>(q.json);
            question.put("correctAnswer", q.correct);
            m = map("messageType", "400", "questionResult", map("question", question, "totalAnswers", q.answers.size(),
                    "singleWinnerAllIncorrect", false, "showEndGameCardAfterQuestionResult", false,
                    "answers1", counts[1], "answers2", counts[2], "answers3", counts[3]));
        }
        publish(GameServer.GSON.toJson(m));
    }

    /**
     * The winners: 800 those still in the game, 870 everyone by points; after an elimination question 850 the three
     * closest answers' cards, 855 everyone by closeness, 860 those sharing the closest answer.
     */
    public void winners(String messageType) {
        Map<String, Object> m = map("messageType", messageType);
        synchronized (server) {
            List<Object> rows = new ArrayList<>();
            Question last = questions.get(questions.size() - 1);
            Map<String, Object> question = new HashMap<>(last.json);
            question.put("correctAnswer", last.correct);
            List<User> ranked = messageType.equals("870") ? byPoints() : closest(last);
            for (User u : messageType.equals("800") ? players() : ranked) {
                if (messageType.equals("800") && !won(u)) continue;
                Integer a = last.answers.get(u);
                if (messageType.equals("860") && Math.abs(a - last.correct) != Math.abs(last.answers.get(ranked.get(0)) - last.correct)) break;
                rows.add(map("i", u.id, "n", u.username, "m", u.image, "a", a, "p", points(u), "c", correctCount(u),
                        "r", ranked.indexOf(u) + 1, "d", a == null ? null : Math.abs(a - last.correct)));
                if (messageType.equals("850") && rows.size() == 3) break;
            }
            m.put("winners", map("winnersListThin", rows));
            m.put("question", question);
            m.put("lastRegularQuestionNumber", lastRegular() == null ? 0 : lastRegular().number);
        }
        publish(GameServer.GSON.toJson(m));
    }

    public void hideWinners() {
        publish("{\"messageType\":\"900\"}");
    }

    /** Ends the round (1000): lifelines used to go on are taken off, accepted challenges between players decided. */
    public void end() {
        synchronized (server) {
            for (ChallengeRoutes.Challenge ch : new ArrayList<>(server.challenges.challenges)) {
                int a = correctCount(ch.from), b = correctCount(ch.to);
                if (ch.state == ChallengeRoutes.ACCEPTED && a != b && players().contains(ch.from) && players().contains(ch.to)) {
                    server.challenges.played(a > b ? ch.from : ch.to, a > b ? ch.to : ch.from);
                }
            }
            for (User u : players()) {
                int lastAnswered = -1;
                for (int i = 0; i < questions.size(); i++) if (questions.get(i).answers.containsKey(u)) lastAnswered = i;
                for (int i = 0; i < lastAnswered; i++) if (missed(questions.get(i), u)) u.lifelines--;
            }
            ongoing = false;
        }
        publish(GameServer.GSON.toJson(map("messageType", "1000", "game", map("id", gameId, "ongoing", false,
                "upcoming", true, "gameMode", gameMode, "requiredPoints", requiredPoints, "startDate",
                server.nextGame.toString(), "identifier", identifier, "previousQuestionNumber", questions.size()))));
    }

    /** A chat message (600) from this player. */
    public void chat(User from, String text) {
        publish(GameServer.GSON.toJson(map("messageType", "600", "chatMessage",
                map("user", GameServer.user(from), "content", text, "identifier", UUID.randomUUID().toString()))));
    }

    /** Sends a live message (MessageModel JSON) by every channel, stamped with an identifier and the server time. */
    public void publish(String messageJson) {
        JsonObject message = JsonParser.parseString(messageJson).getAsJsonObject();
        if (!message.has("identifier")) message.addProperty("identifier", UUID.randomUUID().toString());
        if (!message.has("serverTimestamp")) message.addProperty("serverTimestamp", GameServer.ticks());
        String text = GameServer.GSON.toJson(message);
        for (Consumer<String> channel : channels) channel.accept(text);
    }

    // POST saveQuestionAnswer {questionId, answer, messageType "100"} at gameServiceEndpoint -> 300 with the status.
    private MockResponse saveAnswer(Call c, Device d) {
        JsonElement body = c.json();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("questionId")
                || !body.getAsJsonObject().has("answer")) return new MockResponse().setResponseCode(400);
        int id = body.getAsJsonObject().get("questionId").getAsInt();
        int answer = body.getAsJsonObject().get("answer").getAsInt();
        Question q = questions.isEmpty() ? null : questions.get(questions.size() - 1);
        Integer had = q == null || q.id != id ? null : q.answers.get(d.user);
        return json(200, map("messageType", "300", "questionResponse",
                map("questionId", id, "answer", had != null ? had : answer, "status", take(d.user, id, answer))));
    }

    /**
     * Judges a player's answer to the question asked (QuestionResponseStatus): 100 not that question, 110 out of the
     * game, 120 answered before, 150 too late, 200 taken.
     */
    public String take(User u, int questionId, int answer) {
        synchronized (server) {
            Question q = questions.isEmpty() ? null : questions.get(questions.size() - 1);
            lifelinesAtStart.putIfAbsent(u, u.lifelines);
            String status = !ongoing || q == null || q.id != questionId ? "100"
                    : !inGame(u, questions.size() - 1) || gameMode == 3 && q.type == ELIMINATION && points(u) < requiredPoints ? "110"
                    : q.answers.containsKey(u) ? "120"
                    : System.currentTimeMillis() > q.deadline ? "150" : "200";
            if (status.equals("200")) q.answers.put(u, answer);
            return status;
        }
    }

    // GET game/resultViews: the player's results of the round they took part in (404 if none).
    private MockResponse resultViews(Call c, Device d) {
        if (!players().contains(d.user)) return new MockResponse().setResponseCode(404);
        List<Object> cells = new ArrayList<>();
        cells.add(map("type", "10"));
        for (ChallengeRoutes.Challenge ch : server.challenges.challenges) {
            User o = ch.from == d.user ? ch.to : ch.to == d.user ? ch.from : null;
            if (o != null && ch.state == ChallengeRoutes.ACCEPTED && players().contains(o)) {
                cells.add(map("type", "50", "challengeRequest", map("s", ch.state, "i", ch.identifier,
                        "o", map("i", o.id, "n", o.username, "m", o.image))));
            }
        }
        if (d.user.lifelines == 0) cells.add(map("type", "30"));
        if (link != null) cells.add(map("type", "70", "link", link));
        cells.add(map("type", "80"));
        return json(200, cells);
    }

    // GET requestGift?identifier=: the round's gift, once per player -> 1130 (lifelines added) or 1140.
    private MockResponse requestGift(Call c, Device d) {
        boolean given = gift != null && gift.get("identifier").equals(c.query("identifier")) && gifted.add(d.user);
        if (given) d.user.lifelines += (Integer) gift.get("lifelineCount");
        return json(200, map("messageType", given ? "1130" : "1140", "user", GameServer.user(d.user), "gift", gift));
    }

    private MockResponse status(MockResponse answer, Call c) {
        Device d = c.device();
        if (!ongoing || d == null || answer.getStatus().indexOf(" 200 ") < 0) return answer;
        JsonObject body = JsonParser.parseString(answer.getBody().clone().readUtf8()).getAsJsonObject();
        synchronized (server) {
            lifelinesAtStart.putIfAbsent(d.user, d.user.lifelines);
            JsonObject game = body.getAsJsonObject("game");
            game.addProperty("id", gameId);
            game.addProperty("identifier", identifier);
            game.addProperty("ongoing", true);
            game.addProperty("upcoming", false);
            game.addProperty("gameMode", gameMode);
            game.addProperty("requiredPoints", requiredPoints);
            game.addProperty("previousQuestionNumber", questions.size());
            body.getAsJsonObject("user").addProperty("showPoints", points(d.user));
            body.addProperty("correctAnswerCount", correctCount(d.user));
            body.addProperty("isWinner", won(d.user));
            Question last = questions.isEmpty() ? null : questions.get(questions.size() - 1);
            int rank = gameMode == 3 ? byPoints().indexOf(d.user) : last != null && last.type == ELIMINATION ? closest(last).indexOf(d.user) : -1;
            if (rank >= 0) body.addProperty("rankingPosition", rank + 1);
            JsonObject configuration = body.getAsJsonObject("configuration");
            configuration.addProperty("multipleLifelines", multipleLifelines);
            // A player without lifelines is offered some in the round (PurchaseRoutes' products), and a player with
            // challenges to answer gets the challenge button.
            List<Object> overlays = new ArrayList<>();
            if (d.user.lifelines == 0) overlays.add(map("type", "50", "purchaseOption", PurchaseRoutes.purchaseOption(d.user, "10")));
            for (ChallengeRoutes.Challenge ch : server.challenges.challenges) {
                if (ch.to == d.user && ch.state == ChallengeRoutes.SENT) {
                    overlays.add(map("type", "30"));
                    break;
                }
            }
            if (!overlays.isEmpty()) body.add("gameOverlays", GameServer.GSON.toJsonTree(overlays));
            if (gift != null) {
                configuration.add("gift", GameServer.GSON.toJsonTree(gift));
                configuration.add("logo", GameServer.GSON.toJsonTree(map("width", 60, "height", 60, "type", 10, "behavior", 0,
                        "url", configuration.get("imageServiceEndpoint").getAsString() + "/bigscreen.png")));
            }
        }
        return json(200, body);
    }

    // GET /ws: the game server's socket, plus chat text relayed as 600 and 1320 to the player's opponents on opening.
    private MockResponse webSocket(MockResponse answer, Device d) {
        WebSocketListener inner = answer.getWebSocketListener();
        if (inner == null) return answer;
        return answer.withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket socket, Response response) {
                inner.onOpen(socket, response);
                String online = GameServer.GSON.toJson(map("messageType", "1320", "thinUser",
                        map("i", d.user.id, "n", d.user.username, "m", d.user.image)));
                synchronized (server) {
                    for (Map.Entry<WebSocket, Device> e : server.sockets.entrySet()) {
                        for (ChallengeRoutes.Challenge ch : server.challenges.challenges) {
                            User o = e.getValue().user;
                            if (ch.from == d.user && ch.to == o || ch.to == d.user && ch.from == o) e.getKey().send(online);
                        }
                    }
                }
            }

            @Override public void onMessage(WebSocket socket, String text) {
                if (!text.isBlank()) chat(d.user, text);
            }

            @Override public void onClosing(WebSocket socket, int code, String reason) {
                inner.onClosing(socket, code, reason);
            }

            @Override public void onClosed(WebSocket socket, int code, String reason) {
                inner.onClosed(socket, code, reason);
            }

            @Override public void onFailure(WebSocket socket, Throwable t, Response response) {
                inner.onFailure(socket, t, response);
            }
        });
    }

    /** Whether a player may still answer before question index `before`: every miss on a lifeline question, no more than allowed. */
    private boolean inGame(User u, int before) {
        if (gameMode == 3) return true;
        int lifelines = lifelinesAtStart.getOrDefault(u, u.lifelines), misses = 0;
        for (int i = 0; i < before; i++) {
            Question q = questions.get(i);
            if (!missed(q, u)) continue;
            if (!q.lifelineAllowed) return false;
            misses++;
        }
        return misses <= (multipleLifelines ? lifelines : Math.min(1, lifelines));
    }

    private boolean missed(Question q, User u) {
        return q.type == REGULAR && !Integer.valueOf(q.correct).equals(q.answers.get(u));
    }

    private boolean won(User u) {
        return players().contains(u) && inGame(u, questions.size());
    }

    private List<User> players() {
        List<User> players = new ArrayList<>();
        for (Question q : questions) for (User u : q.answers.keySet()) if (!players.contains(u)) players.add(u);
        return players;
    }

    private int correctCount(User u) {
        int n = 0;
        for (Question q : questions) if (q.type == REGULAR && !missed(q, u)) n++;
        return n;
    }

    private int points(User u) {
        return correctCount(u) * 10;
    }

    private Question lastRegular() {
        Question last = null;
        for (Question q : questions) if (q.type == REGULAR) last = q;
        return last;
    }

    private List<User> byPoints() {
        List<User> users = players();
        users.sort(Comparator.comparingInt(u -> -points(u)));
        return users;
    }

    /** Those who answered q, closest first; equally close ones in the order they answered. */
    private List<User> closest(Question q) {
        List<User> users = new ArrayList<>(q.answers.keySet());
        users.sort(Comparator.comparingInt(u -> Math.abs(q.answers.get(u) - q.correct)));
        return users;
    }
}
