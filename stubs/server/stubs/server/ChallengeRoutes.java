// Stand-in for the game server's challenge calls (challengeServiceEndpoint, challengeSearchServiceEndpoint): challenges
// between the game server's players and their finished challenge games, each answer seen from the asking player. The
// status carries the player's open challenges; in a round, an answer taken goes to accepted opponents as 1330.
package stubs.server;

import static stubs.server.GameServer.API;
import static stubs.server.GameServer.json;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.signedIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.WebSocket;
import okhttp3.mockwebserver.MockResponse;
import stubs.server.GameServer.Call;
import stubs.server.GameServer.Device;
import stubs.server.GameServer.User;

public final class ChallengeRoutes {
    // ChallengeRequestState codes
    static final int UNAVAILABLE = 10, AVAILABLE = 20, DECLINED = 40, SENT = 100, REQUEST = 150, ACCEPTED = 200;

    /** A challenge from one player to another: SENT (open), ACCEPTED or DECLINED. */
    public static final class Challenge {
        public final String identifier;
        public final User from;
        public final User to;
        public int state = SENT;

        Challenge(String identifier, User from, User to) {
            this.identifier = identifier;
            this.from = from;
            this.to = to;
        }
    }

    public final List<Challenge> challenges = new ArrayList<>();
    /** Finished challenge games as {winner, loser}. */
    private final List<User[]> results = new ArrayList<>();
    private final GameServer server;
    private int nextId = 1;

    private ChallengeRoutes(GameServer server) {
        this.server = server;
    }

    static ChallengeRoutes install(GameServer server) {
        ChallengeRoutes r = new ChallengeRoutes(server);
        String p = API + "challenge/";
        server.route("GET", p + "list", signedIn(r::list));
        server.route("GET", p + "search", signedIn(r::search));
        server.route("POST", p + "challenge", signedIn(r::send));
        server.route("POST", p + "respond", signedIn(r::respond));
        server.route("POST", p + "hide", signedIn(r::hide));
        server.route("POST", p + "searchContacts", signedIn(r::searchContacts));
        GameServer.Route status = server.route("POST", API + "status");
        server.route("POST", API + "status", c -> r.status(status.answer(c), c.device()));
        GameServer.Route save = server.route("POST", API + "saveQuestionAnswer");
        if (save != null) server.route("POST", API + "saveQuestionAnswer", c -> r.answered(save.answer(c), c.device()));
        return r;
    }

    /** A challenge sent by one player to another, as the challenge call makes it. */
    public Challenge challenge(User from, User to) {
        synchronized (server) {
            Challenge ch = new Challenge("ch-" + nextId++, from, to);
            challenges.add(ch);
            return ch;
        }
    }

    /** A finished challenge game: counts in both players' win-loss and closes their accepted challenge. */
    public void played(User winner, User loser) {
        synchronized (server) {
            results.add(new User[] {winner, loser});
            Challenge ch = latest(winner, loser);
            if (ch != null && ch.state == ACCEPTED) challenges.remove(ch);
        }
    }

    // GET challenge/list: everyone the player has challenges or games with.
    private MockResponse list(Call c, Device d) {
        List<Object> rows = new ArrayList<>();
        for (User o : opponents(d.user)) rows.add(entry(d.user, o, false));
        return json(200, rows);
    }

    private Set<User> opponents(User me) {
        Set<User> opponents = new LinkedHashSet<>();
        for (Challenge ch : challenges) if (ch.from == me || ch.to == me) opponents.add(ch.from == me ? ch.to : ch.from);
        for (User[] r : results) if (r[0] == me || r[1] == me) opponents.add(r[0] == me ? r[1] : r[0]);
        opponents.retainAll(server.users);
        return opponents;
    }

    // The status says whether the player takes challenges and carries their sent, received and accepted ones.
    private MockResponse status(MockResponse answer, Device d) {
        if (d == null || answer.getStatus().indexOf(" 200 ") < 0) return answer;
        JsonObject body = JsonParser.parseString(answer.getBody().clone().readUtf8()).getAsJsonObject();
        List<Object> open = new ArrayList<>();
        for (User o : opponents(d.user)) {
            Map<String, Object> e = entry(d.user, o, false);
            if ((Integer) e.get("s") >= SENT) open.add(e);
        }
        body.addProperty("challengeRequestEnabled", !d.user.challengesDisabled);
        body.add("challengeRequests", GameServer.GSON.toJsonTree(open));
        return json(200, body);
    }

    // saveQuestionAnswer: an answer taken (300 with status 200) is sent to the player's accepted opponents as 1330.
    private MockResponse answered(MockResponse answer, Device d) {
        if (d == null || answer.getStatus().indexOf(" 200 ") < 0) return answer;
        JsonObject taken = JsonParser.parseString(answer.getBody().clone().readUtf8()).getAsJsonObject().getAsJsonObject("questionResponse");
        if (taken == null || !"200".equals(taken.get("status").getAsString())) return answer;
        String message = GameServer.GSON.toJson(map("messageType", "1330", "serverTimestamp", GameServer.ticks(),
                "challengeOpponentAnswer", map("answer", taken.get("answer").getAsInt(), "questionId", taken.get("questionId").getAsInt(),
                        "user", map("i", d.user.id, "n", d.user.username, "m", d.user.image))));
        for (Challenge ch : challenges) {
            User o = ch.state != ACCEPTED ? null : ch.from == d.user ? ch.to : ch.to == d.user ? ch.from : null;
            for (Map.Entry<WebSocket, Device> e : server.sockets.entrySet()) if (o != null && e.getValue().user == o) e.getKey().send(message);
        }
        return answer;
    }

    // GET challenge/search?w=: players whose username holds w (two characters or more), hidden ones left out.
    private MockResponse search(Call c, Device d) {
        String w = c.query("w") == null ? "" : c.query("w").trim().toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (User u : server.users) {
            if (w.length() >= 2 && u != d.user && u.username != null && !u.challengesDisabled
                    && u.username.toLowerCase().contains(w) && rows.size() < 50) rows.add(entry(d.user, u, false));
        }
        return json(200, rows);
    }

    // POST challenge/challenge?opponent=&rematch=: a new challenge unless one is open or accepted.
    private MockResponse send(Call c, Device d) {
        User o = null;
        for (User u : server.users) if (String.valueOf(u.id).equals(c.query("opponent")) && u != d.user) o = u;
        if (o == null) return new MockResponse().setResponseCode(404);
        Challenge ch = latest(d.user, o);
        if (!o.challengesDisabled && (ch == null || ch.state == DECLINED)) challenge(d.user, o);
        return json(200, entry(d.user, o, false));
    }

    // POST challenge/respond?identifier=&decline=: the player answers an open challenge sent to them.
    private MockResponse respond(Call c, Device d) {
        for (Challenge ch : challenges) {
            if (ch.identifier.equals(c.query("identifier")) && ch.to == d.user && ch.state == SENT) {
                ch.state = "true".equals(c.query("decline")) ? DECLINED : ACCEPTED;
                return json(200, entry(d.user, ch.from, false));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    // POST challenge/hide?hide=: keeps the player out of searches and challenges; answers the UserModel.
    private MockResponse hide(Call c, Device d) {
        d.user.challengesDisabled = "true".equals(c.query("hide"));
        return json(200, GameServer.user(d.user));
    }

    // POST challenge/searchContacts?c=N, body: N phone numbers (country code and number) as little-endian int64.
    private MockResponse searchContacts(Call c, Device d) {
        byte[] body = c.request.getBody().clone().readByteArray();
        if (!String.valueOf(body.length / 8).equals(c.query("c")) || body.length % 8 != 0) return new MockResponse().setResponseCode(400);
        ByteBuffer numbers = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        Set<String> phones = new HashSet<>();
        while (numbers.hasRemaining()) phones.add(String.valueOf(numbers.getLong()));
        List<Object> rows = new ArrayList<>();
        for (User u : server.users) if (u != d.user && phones.contains(u.phone) && u.username != null) rows.add(entry(d.user, u, true));
        return json(200, rows);
    }

    private Challenge latest(User a, User b) {
        Challenge last = null;
        for (Challenge ch : challenges) if ((ch.from == a && ch.to == b) || (ch.from == b && ch.to == a)) last = ch;
        return last;
    }

    /** ChallengeRequestModel JSON of the opponent as the player sees them; the phone only for contacts. */
    private Map<String, Object> entry(User me, User o, boolean phone) {
        Challenge ch = latest(me, o);
        int state = ch == null || (ch.state == DECLINED && ch.to == me) ? (o.challengesDisabled ? UNAVAILABLE : AVAILABLE)
                : ch.state == SENT && ch.to == me ? REQUEST : ch.state;
        int wins = 0, losses = 0;
        for (User[] r : results) {
            if (r[0] == me && r[1] == o) wins++;
            if (r[0] == o && r[1] == me) losses++;
        }
        return map("s", state, "i", ch == null ? null : ch.identifier,
                "o", map("i", o.id, "n", o.username, "m", o.image, "p", phone ? Long.valueOf(o.phone) : null),
                "st", map("w", wins, "l", losses));
    }
}
